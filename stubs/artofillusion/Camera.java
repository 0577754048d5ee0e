// Stand-in for Art of Illusion: a fixed view from above at a slant, through the object transform.
package artofillusion;

import artofillusion.math.Mat4;
import artofillusion.math.Vec2;
import artofillusion.math.Vec3;

public class Camera {

	Mat4 objectToWorld = new Mat4(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);

	public void setObjectTransform(Mat4 m) {
		objectToWorld = m;
	}

	/** Pixel of an object's point: 10 a unit, looking down from +y and +z at 45 degrees. */
	public Vec2 project(Vec3 v) {
		Vec3 w = objectToWorld.times(v);
		return new Vec2(ViewerCanvas.SIZE / 2 + 10 * w.x, ViewerCanvas.SIZE / 2 - 7.07 * (w.y - w.z));
	}
}
