// Stand-in for Art of Illusion: a box centred on the origin, given as a triangle mesh.
package artofillusion.object;

import artofillusion.RenderingMesh;
import artofillusion.Scene;
import artofillusion.math.BoundingBox;
import artofillusion.math.Vec3;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Cube extends Object3D {

	double xsize, ysize, zsize;

	public Cube(double xsize, double ysize, double zsize) {
		this.xsize = xsize;
		this.ysize = ysize;
		this.zsize = zsize;
	}

	public Cube(DataInputStream in, Scene theScene) throws IOException {
		super(in, theScene);
		xsize = in.readDouble();
		ysize = in.readDouble();
		zsize = in.readDouble();
	}

	public void writeToFile(DataOutputStream out, Scene theScene) throws IOException {
		super.writeToFile(out, theScene);
		out.writeDouble(xsize);
		out.writeDouble(ysize);
		out.writeDouble(zsize);
	}

	public BoundingBox getBounds() {
		return new BoundingBox(-xsize / 2, xsize / 2, -ysize / 2, ysize / 2, -zsize / 2, zsize / 2);
	}

	/** Corner i has bit 0, 1 and 2 set at the far x, y and z; the faces wind outwards. */
	public TriangleMesh convertToTriangleMesh(double tol) {
		Vec3[] v = new Vec3[8];
		for (int i = 0; i < 8; i++)
			v[i] = new Vec3(((i & 1) - 0.5) * xsize, ((i >> 1 & 1) - 0.5) * ysize,
					((i >> 2) - 0.5) * zsize);
		TriangleMesh mesh = new TriangleMesh(v, new int[][] { { 0, 4, 6 }, { 0, 6, 2 },
				{ 1, 7, 5 }, { 1, 3, 7 }, { 0, 1, 5 }, { 0, 5, 4 }, { 2, 7, 3 }, { 2, 6, 7 },
				{ 0, 2, 3 }, { 0, 3, 1 }, { 4, 5, 7 }, { 4, 7, 6 } });
		mesh.copyTextureAndMaterial(this);
		return mesh;
	}

	public RenderingMesh getRenderingMesh(double tol, boolean interactive, ObjectInfo info) {
		return convertToTriangleMesh(tol).getRenderingMesh(tol, interactive, info);
	}
}
