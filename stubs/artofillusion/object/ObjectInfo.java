// Stand-in for Art of Illusion: an object placed in a scene.
package artofillusion.object;

import artofillusion.WireframeMesh;
import artofillusion.math.CoordinateSystem;

public class ObjectInfo {

	Object3D object;
	CoordinateSystem coords;
	public boolean visible = true;

	public ObjectInfo(Object3D object, CoordinateSystem coords, String name) {
		this.object = object;
		this.coords = coords;
	}

	public Object3D getObject() {
		return object;
	}

	public CoordinateSystem getCoords() {
		return coords;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Nothing is cached here. */
	public void clearCachedMeshes() {
	}

	public WireframeMesh getWireframePreview() {
		return object.getWireframeMesh();
	}
}
