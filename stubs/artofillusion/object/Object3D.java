// Stand-in for Art of Illusion: the base of every object; it writes nothing of its own.
package artofillusion.object;

import artofillusion.ArtOfIllusion;
import artofillusion.RenderingMesh;
import artofillusion.Scene;
import artofillusion.ViewerCanvas;
import artofillusion.WireframeMesh;
import artofillusion.animation.Keyframe;
import artofillusion.material.MaterialMapping;
import artofillusion.math.RGBColor;
import artofillusion.math.Vec3;
import artofillusion.texture.TextureMapping;
import artofillusion.view.ConstantVertexShader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Object3D {

	public TextureMapping texMapping = new TextureMapping();
	public MaterialMapping matMapping;

	public Object3D() {
	}

	public Object3D(DataInputStream in, Scene theScene) throws IOException {
	}

	public void writeToFile(DataOutputStream out, Scene theScene) throws IOException {
	}

	public void copyTextureAndMaterial(Object3D obj) {
		texMapping = obj.texMapping;
		matMapping = obj.matMapping;
	}

	/**
	 * Abstract in Art of Illusion; here it, duplicate, copyObject and the pose keyframe methods
	 * throw UnsupportedOperationException unless a subclass overrides them.
	 */
	public WireframeMesh getWireframeMesh() {
		throw new UnsupportedOperationException();
	}

	public Object3D duplicate() {
		throw new UnsupportedOperationException();
	}

	public void copyObject(Object3D obj) {
		throw new UnsupportedOperationException();
	}

	public Keyframe getPoseKeyframe() {
		throw new UnsupportedOperationException();
	}

	public void applyPoseKeyframe(Keyframe k) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Abstract in Art of Illusion; this stub returns null, so renderObject draws nothing for a
	 * subclass that does not override it.
	 */
	public RenderingMesh getRenderingMesh(double tol, boolean interactive, ObjectInfo info) {
		return null;
	}

	public void renderObject(ObjectInfo obj, ViewerCanvas canvas, Vec3 viewDir) {
		RenderingMesh mesh = getRenderingMesh(ArtOfIllusion.getPreferences()
				.getInteractiveSurfaceError(), true, obj);
		if (mesh != null)
			canvas.getCanvasDrawer().renderMesh(mesh, new ConstantVertexShader(new RGBColor(0.6f,
					0.6f, 0.6f)), canvas.getCamera(), true, null);
	}
}
