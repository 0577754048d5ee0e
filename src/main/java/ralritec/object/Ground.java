/*
 * Ground plane: a MyCube drawn translucent in a constant bluish colour that also draws flat black
 * shadows of other physical objects onto its top face. For each visible PhysicalShape other than
 * itself and the bound camera, renderObject moves that object's mesh into ground-local space and
 * flattens it to the ground's top height before drawing it. Serialization adds only a version
 * short after the MyCube data.
 */
package ralritec.object;

import artofillusion.ArtOfIllusion;
import artofillusion.Camera;
import artofillusion.RenderingMesh;
import artofillusion.Scene;
import artofillusion.ViewerCanvas;
import artofillusion.math.Mat4;
import artofillusion.math.RGBColor;
import artofillusion.math.Vec3;
import artofillusion.object.ObjectInfo;
import artofillusion.view.CanvasDrawer;
import artofillusion.view.ConstantVertexShader;
import artofillusion.view.VertexShader;

import ralritec.physics.PhysicalShape;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InvalidObjectException;

public class Ground extends MyCube implements PhysicalShape {

	VertexShader shader = new ConstantVertexShader(new RGBColor(0.5f, 0.5f, 1));

	RGBColor shadeColor = new RGBColor(0, 0, 0);

	public Ground(double xsize, double ysize, double zsize) {
		super(xsize, ysize, zsize);
	}

	public Ground(DataInputStream in, Scene theScene) throws IOException,
			InvalidObjectException {
		super(in, theScene);
		short version = in.readShort();
		if (version != 0) {
			throw new InvalidObjectException("");
		}
	}

	public void writeToFile(DataOutputStream out, Scene theScene)
			throws IOException {
		super.writeToFile(out, theScene);
		out.writeShort(0);
	}
	public void renderObject(ObjectInfo obj, ViewerCanvas canvas, Vec3 viewDir) {
		obj.clearCachedMeshes();
		CanvasDrawer drawer = canvas.getCanvasDrawer();
		Camera theCamera = canvas.getCamera();
		drawer.renderMeshTransparent(getRenderingMesh(ArtOfIllusion
				.getPreferences().getInteractiveSurfaceError(), true, obj),
				shader, theCamera, viewDir, null);
		// Ground-local and world matrices, used to flatten every other object along the ground's
		// local y axis.
		Mat4 mLocal = obj.getCoords().toLocal();
		Mat4 mWorld = obj.getCoords().fromLocal();
		for (int i = 0; i < canvas.getScene().getNumObjects(); i++) {
			ObjectInfo objCrr = canvas.getScene().getObject(i);
			if (objCrr != canvas.getBoundCamera() && objCrr.isVisible()
					&& objCrr.getObject() != this
					&& objCrr.getObject() instanceof PhysicalShape) {
				double tol = ArtOfIllusion.getPreferences()
						.getInteractiveSurfaceError();
				RenderingMesh mesh = objCrr.getObject().getRenderingMesh(tol,
						true, objCrr);
				if (mesh == null)
					continue;
				Mat4 m0 = objCrr.getCoords().fromLocal();
				m0 = mLocal.times(m0);
				// Replacing the second row with (0,0,0,maxy+0.001) sets the y of every transformed
				// point to just above the top of the ground's bounds, which projects the mesh
				// straight down; the 0.001 lift keeps the shadow off the top face itself.
				m0 = new Mat4(m0.m11, m0.m12, m0.m13, m0.m14, 0, 0, 0, this
						.getBounds().maxy + 0.001, m0.m31, m0.m32, m0.m33,
						m0.m34, m0.m41, m0.m42, m0.m43, m0.m44);
				m0 = mWorld.times(m0);
				theCamera.setObjectTransform(m0);
				VertexShader shadowShader = new ConstantVertexShader(shadeColor);
				drawer.renderMesh(mesh, shadowShader, theCamera, true, null);
			}
		}
	}
}
