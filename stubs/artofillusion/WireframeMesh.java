// Stand-in for Art of Illusion: the lines of a wireframe.
package artofillusion;

import artofillusion.math.Vec3;

public class WireframeMesh {

	public Vec3[] vert;
	public int[] from, to;

	public WireframeMesh(Vec3[] vert, int[] from, int[] to) {
		this.vert = vert;
		this.from = from;
		this.to = to;
	}
}
