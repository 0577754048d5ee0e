// Stand-in for Art of Illusion: a 2D vector.
package artofillusion.math;

public class Vec2 {

	public double x, y;

	public Vec2() {
	}

	public Vec2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double distance2(Vec2 v) {
		return (x - v.x) * (x - v.x) + (y - v.y) * (y - v.y);
	}
}
