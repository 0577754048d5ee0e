// Stand-in for Art of Illusion: a 3D vector.
package artofillusion.math;

public class Vec3 {

	public double x, y, z;

	public Vec3() {
	}

	public Vec3(double x, double y, double z) {
		set(x, y, z);
	}

	public void set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
