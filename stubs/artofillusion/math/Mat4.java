// Stand-in for Art of Illusion: a 4x4 matrix acting on points as columns.
package artofillusion.math;

public class Mat4 {

	public double m11, m12, m13, m14, m21, m22, m23, m24, m31, m32, m33, m34, m41, m42, m43, m44;

	public Mat4(double e11, double e12, double e13, double e14, double e21, double e22,
			double e23, double e24, double e31, double e32, double e33, double e34,
			double e41, double e42, double e43, double e44) {
		m11 = e11; m12 = e12; m13 = e13; m14 = e14;
		m21 = e21; m22 = e22; m23 = e23; m24 = e24;
		m31 = e31; m32 = e32; m33 = e33; m34 = e34;
		m41 = e41; m42 = e42; m43 = e43; m44 = e44;
	}

	public Mat4 times(Mat4 b) {
		double[] x = values(), y = b.values(), r = new double[16];
		for (int i = 0; i < 16; i++)
			for (int k = 0; k < 4; k++)
				r[i] += x[i / 4 * 4 + k] * y[k * 4 + i % 4];
		return new Mat4(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9], r[10], r[11],
				r[12], r[13], r[14], r[15]);
	}

	double[] values() {
		return new double[] { m11, m12, m13, m14, m21, m22, m23, m24, m31, m32, m33, m34, m41,
				m42, m43, m44 };
	}

	/**
	 * Unlike Art of Illusion, which divides by the fourth row's result to project the point, this
	 * stub ignores the fourth row; timesXY does the same.
	 */
	public Vec3 times(Vec3 v) {
		return new Vec3(m11 * v.x + m12 * v.y + m13 * v.z + m14, m21 * v.x + m22 * v.y + m23 * v.z
				+ m24, m31 * v.x + m32 * v.y + m33 * v.z + m34);
	}

	public void timesXY(Vec3 v, Vec2 result) {
		result.x = m11 * v.x + m12 * v.y + m13 * v.z + m14;
		result.y = m21 * v.x + m22 * v.y + m23 * v.z + m24;
	}
}
