// Stand-in for Art of Illusion: a view on an image, and its plain drawer: flat triangles, half
// transparent for renderMeshTransparent, no depth, no lighting.
package artofillusion;

import artofillusion.math.RGBColor;
import artofillusion.math.Vec2;
import artofillusion.math.Vec3;
import artofillusion.object.ObjectInfo;
import artofillusion.view.CanvasDrawer;
import artofillusion.view.VertexShader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class ViewerCanvas implements CanvasDrawer {

	public static final int SIZE = 500;
	Scene scene;
	Camera camera = new Camera();
	BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);

	public ViewerCanvas(Scene scene) {
		this.scene = scene;
	}

	public CanvasDrawer getCanvasDrawer() {
		return this;
	}

	public Camera getCamera() {
		return camera;
	}

	public Scene getScene() {
		return scene;
	}

	public ObjectInfo getBoundCamera() {
		return null;
	}

	public BufferedImage getImage() {
		return image;
	}

	public void updateImage() {
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, SIZE, SIZE);
		for (int i = 0; i < scene.getNumObjects(); i++) {
			ObjectInfo info = scene.getObject(i);
			if (info.isVisible()) {
				camera.setObjectTransform(info.getCoords().fromLocal());
				info.getObject().renderObject(info, this, new Vec3(0, -1, -1));
			}
		}
	}

	public void renderWireframe(WireframeMesh mesh, Camera cam, Color color) {
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		for (int i = 0; i < mesh.from.length; i++) {
			Vec2 a = cam.project(mesh.vert[mesh.from[i]]);
			Vec2 b = cam.project(mesh.vert[mesh.to[i]]);
			g.drawLine((int) a.x, (int) a.y, (int) b.x, (int) b.y);
		}
	}

	public void renderMesh(RenderingMesh mesh, VertexShader shader, Camera cam, boolean closed,
			boolean[] hideFace) {
		// Here closed and hideFace are ignored and every triangle is filled, whereas Art of
		// Illusion's drawers skip the faces that hideFace marks.
		fill(mesh, shader, cam, 1);
	}

	public void renderMeshTransparent(RenderingMesh mesh, VertexShader shader, Camera cam,
			Vec3 viewDir, boolean[] hideFace) {
		fill(mesh, shader, cam, 0.5f);
	}

	void fill(RenderingMesh mesh, VertexShader shader, Camera cam, float alpha) {
		Graphics2D g = image.createGraphics();
		RGBColor c = shader.getColor();
		g.setColor(new Color(c.red, c.green, c.blue, alpha));
		for (RenderingTriangle t : mesh.triangle) {
			int[] x = new int[3], y = new int[3], v = { t.v1, t.v2, t.v3 };
			for (int k = 0; k < 3; k++) {
				Vec2 p = cam.project(mesh.vert[v[k]]);
				x[k] = (int) Math.round(p.x);
				y[k] = (int) Math.round(p.y);
			}
			g.fillPolygon(x, y, 3);
		}
	}
}
