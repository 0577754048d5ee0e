// Stand-in for Art of Illusion: an axis-aligned box.
package artofillusion.math;

public class BoundingBox {

	public double minx, maxx, miny, maxy, minz, maxz;

	/** Each axis's two ends may come in either order. */
	public BoundingBox(double x1, double x2, double y1, double y2, double z1, double z2) {
		minx = Math.min(x1, x2);
		maxx = Math.max(x1, x2);
		miny = Math.min(y1, y2);
		maxy = Math.max(y1, y2);
		minz = Math.min(z1, z2);
		maxz = Math.max(z1, z2);
	}
}
