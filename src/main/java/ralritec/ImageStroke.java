package ralritec;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Traces the outline of the first opaque region in row order along the pixel edges.
 */
public class ImageStroke {

	// Steps right, down, left, up; pixels top right, bottom right, bottom left, top left of a corner.
	static final int[] DX = { 1, 0, -1, 0 }, DY = { 0, 1, 0, -1 };
	static final int[] PX = { 0, 0, -1, -1 }, PY = { -1, 0, 0, -1 };

	MyBufferedImage image;

	public void setImage(MyBufferedImage image) {
		this.image = image;
	}

	/**
	 * The outline's corners with a positive signed area, simplified so that no dropped corner lies
	 * over a pixel off it; empty when nothing is opaque.
	 */
	public List<Point> createStroke() {
		List<Point> corners = new ArrayList<Point>();
		int w = image.getWidth();
		int start = 0;
		while (start < w * image.getHeight() && !image.isOpaque(start % w, start / w))
			start++;
		if (start == w * image.getHeight())
			return corners;
		// The region stays on the right; the walk ends going up into its first corner.
		int x = start % w, y = start / w, d = 3;
		Map<Point, Integer> seen = new HashMap<Point, Integer>();
		do {
			int r = (d + 1) % 4;
			int nd = !image.isOpaque(x + PX[r], y + PY[r]) ? r
					: image.isOpaque(x + PX[d], y + PY[d]) ? (d + 3) % 4 : d;
			if (nd != d) {
				Point p = new Point(x, y);
				Integer j = seen.get(p);
				if (j == null) {
					seen.put(p, corners.size());
					corners.add(p);
				} else {
					// A corner met twice closes a pocket of background: dropped.
					List<Point> pocket = corners.subList(j + 1, corners.size());
					seen.keySet().removeAll(pocket);
					pocket.clear();
				}
			}
			d = nd;
			x += DX[d];
			y += DY[d];
		} while (x != start % w || y != start / w);
		boolean[] keep = new boolean[corners.size()];
		keep[0] = true;
		simplify(corners, 0, corners.size(), keep);
		List<Point> stroke = new ArrayList<Point>();
		for (int i = 0; i < keep.length; i++)
			if (keep[i])
				stroke.add(corners.get(i));
		return stroke;
	}

	/**
	 * Keeps the corner farthest off the segment i to j when over a pixel, then splits there; j
	 * may be the size, for corner 0.
	 */
	static void simplify(List<Point> c, int i, int j, boolean[] keep) {
		Point a = c.get(i), b = c.get(j % c.size());
		int far = -1;
		double max = 1;
		for (int k = i + 1; k < j; k++) {
			double dist = Line2D.ptSegDist(a.x, a.y, b.x, b.y, c.get(k).x, c.get(k).y);
			if (dist > max) {
				max = dist;
				far = k;
			}
		}
		if (far >= 0) {
			keep[far] = true;
			simplify(c, i, far, keep);
			simplify(c, far, j, keep);
		}
	}
}
