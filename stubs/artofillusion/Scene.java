// Stand-in for Art of Illusion: the objects of a scene, in order.
package artofillusion;

import artofillusion.object.ObjectInfo;

import java.util.ArrayList;
import java.util.List;

public class Scene {

	List<ObjectInfo> objects = new ArrayList<ObjectInfo>();

	public int getNumObjects() {
		return objects.size();
	}

	public ObjectInfo getObject(int i) {
		return objects.get(i);
	}

	public void addObject(ObjectInfo info, UndoRecord undo) {
		objects.add(info);
	}
}
