// Stand-in for Art of Illusion: an object's place, with local z along zdir and local y toward updir.
package artofillusion.math;

public class CoordinateSystem {

	Vec3 orig, x, y, z;

	public CoordinateSystem(Vec3 orig, Vec3 zdir, Vec3 updir) {
		this.orig = orig;
		z = unit(zdir);
		x = unit(cross(updir, z));
		y = cross(z, x);
	}

	public Mat4 fromLocal() {
		return new Mat4(x.x, y.x, z.x, orig.x, x.y, y.y, z.y, orig.y, x.z, y.z, z.z, orig.z,
				0, 0, 0, 1);
	}

	public Mat4 toLocal() {
		return new Mat4(x.x, x.y, x.z, -dot(x, orig), y.x, y.y, y.z, -dot(y, orig), z.x, z.y,
				z.z, -dot(z, orig), 0, 0, 0, 1);
	}

	static Vec3 cross(Vec3 a, Vec3 b) {
		return new Vec3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	static double dot(Vec3 a, Vec3 b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	static Vec3 unit(Vec3 v) {
		double l = Math.sqrt(dot(v, v));
		return new Vec3(v.x / l, v.y / l, v.z / l);
	}
}
