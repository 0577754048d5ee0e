// Stand-in for Art of Illusion: a window with one scene and one view.
package artofillusion;

import artofillusion.math.CoordinateSystem;
import artofillusion.object.Object3D;
import artofillusion.object.ObjectInfo;

public class LayoutWindow {

	Scene scene;
	ViewerCanvas view;

	public LayoutWindow(Scene scene) {
		this.scene = scene;
		view = new ViewerCanvas(scene);
	}

	public Scene getScene() {
		return scene;
	}

	public ViewerCanvas getView() {
		return view;
	}

	public void addObject(Object3D obj, CoordinateSystem coords, String name, UndoRecord undo) {
		scene.addObject(new ObjectInfo(obj, coords, name), undo);
	}

	public void updateImage() {
		view.updateImage();
	}
}
