// Stand-in for Art of Illusion: one triangle of a RenderingMesh.
package artofillusion;

public class RenderingTriangle {

	public int v1, v2, v3;

	public RenderingTriangle(int v1, int v2, int v3) {
		this.v1 = v1;
		this.v2 = v2;
		this.v3 = v3;
	}
}
