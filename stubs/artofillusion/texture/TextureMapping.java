// Stand-in for Art of Illusion: maps no texture, and only makes the triangles.
package artofillusion.texture;

import artofillusion.RenderingTriangle;
import artofillusion.math.Vec3;

public class TextureMapping {

	public RenderingTriangle mapTriangle(int v1, int v2, int v3, int n1, int n2, int n3,
			Vec3[] vert) {
		return new RenderingTriangle(v1, v2, v3);
	}
}
