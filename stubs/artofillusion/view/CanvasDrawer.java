// Stand-in for Art of Illusion: what draws meshes on a view.
package artofillusion.view;

import artofillusion.Camera;
import artofillusion.RenderingMesh;
import artofillusion.math.Vec3;

public interface CanvasDrawer {

	void renderMesh(RenderingMesh mesh, VertexShader shader, Camera cam, boolean closed,
			boolean[] hideFace);

	void renderMeshTransparent(RenderingMesh mesh, VertexShader shader, Camera cam, Vec3 viewDir,
			boolean[] hideFace);
}
