// Stand-in for Art of Illusion: a vertex of a mesh.
package artofillusion.object;

import artofillusion.math.Vec3;

public class MeshVertex {

	public Vec3 r;

	public MeshVertex(Vec3 r) {
		this.r = r;
	}
}
