// Stand-in for Art of Illusion: the triangles that a view draws.
package artofillusion;

import artofillusion.material.MaterialMapping;
import artofillusion.math.Vec3;
import artofillusion.texture.TextureMapping;

public class RenderingMesh {

	public Vec3[] vert;
	public RenderingTriangle[] triangle;

	public RenderingMesh(Vec3[] vert, Vec3[] norm, RenderingTriangle[] triangle,
			TextureMapping mapping, MaterialMapping matMapping) {
		this.vert = vert;
		this.triangle = triangle;
	}
}
