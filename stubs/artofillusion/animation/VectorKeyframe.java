// Stand-in for Art of Illusion: a pose given by three numbers.
package artofillusion.animation;

public class VectorKeyframe implements Keyframe {

	public double x, y, z;

	public VectorKeyframe(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
