package ralritec;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Constrained Delaunay triangulation of a simple polygon, merged into convex pieces.
 */
public class Delaunay {

	/**
	 * Each inner list is one convex piece's triangles, indices into plist, wound like it.
	 */
	public static List<List<int[]>> triangulate2Conves(List<Point> plist) {
		int n = plist.size();
		List<int[]> tris = new ArrayList<int[]>();
		// Ear clipping; a degenerate ring with no ear left is cut all the same.
		List<Integer> ring = new ArrayList<Integer>();
		for (int i = 0; i < n; i++)
			ring.add(i);
		for (int i = 0, miss = 0; ring.size() > 3; i %= ring.size()) {
			int size = ring.size();
			int a = ring.get((i + size - 1) % size), b = ring.get(i), c = ring.get((i + 1) % size);
			if (miss > size || isEar(plist, ring, a, b, c)) {
				tris.add(new int[] { a, b, c });
				ring.remove(i);
				miss = 0;
			} else {
				i++;
				miss++;
			}
		}
		tris.add(new int[] { ring.get(0), ring.get(1), ring.get(2) });

		// Inner edges are flipped until each is locally Delaunay.
		Map<Long, int[]> edges = new HashMap<Long, int[]>();
		for (int[] t : tris)
			put(edges, t, n, t[0], t[1], t[2]);
		for (boolean flipped = true; flipped;) {
			flipped = false;
			for (int[] t : tris) {
				for (int k = 0; k < 3; k++) {
					int a = t[k], b = t[(k + 1) % 3], c = t[(k + 2) % 3];
					int[] s = edges.get((long) b * n + a);
					if (s == null)
						continue;
					int d = s[0] + s[1] + s[2] - a - b;
					Point pa = plist.get(a), pb = plist.get(b), pc = plist.get(c), pd = plist.get(d);
					if (inCircle(pa, pb, pc, pd) && orient(pa, pd, pc) > 0 && orient(pd, pb, pc) > 0) {
						edges.remove((long) a * n + b);
						edges.remove((long) b * n + a);
						// t becomes (a, d, c), s (d, b, c).
						t[(k + 1) % 3] = d;
						s[s[0] == a ? 0 : s[1] == a ? 1 : 2] = c;
						put(edges, t, n, t[0], t[1], t[2]);
						put(edges, s, n, s[0], s[1], s[2]);
						flipped = true;
					}
				}
			}
		}

		// Neighbours merge while the merged rim stays convex.
		List<List<int[]>> pieces = new ArrayList<List<int[]>>();
		List<List<Integer>> rims = new ArrayList<List<Integer>>();
		Map<Long, Integer> owner = new HashMap<Long, Integer>();
		for (int[] t : tris) {
			put(owner, pieces.size(), n, t[0], t[1], t[2]);
			pieces.add(new ArrayList<int[]>(Arrays.asList(t)));
			rims.add(Arrays.asList(t[0], t[1], t[2]));
		}
		for (int g = 0; g < rims.size(); g++) {
			List<Integer> r = rims.get(g);
			for (int k = 0; k < r.size(); k++) {
				int a = r.get(k), b = r.get((k + 1) % r.size());
				Integer h = owner.get((long) b * n + a);
				if (h == null)
					continue;
				// b round to a, then the other rim after a up to b.
				List<Integer> s = rims.get(h), m = new ArrayList<Integer>();
				for (int i = 1; i <= r.size(); i++)
					m.add(r.get((k + i) % r.size()));
				for (int i = 1, j = s.indexOf(a); i < s.size() - 1; i++)
					m.add(s.get((j + i) % s.size()));
				if (!isConvex(plist, m))
					continue;
				put(owner, g, n, s.toArray(new Integer[0]));
				owner.remove((long) a * n + b);
				owner.remove((long) b * n + a);
				rims.set(g, r = m);
				rims.set(h, new ArrayList<Integer>());
				pieces.get(g).addAll(pieces.get(h));
				pieces.get(h).clear();
				k = -1;
			}
		}
		pieces.removeIf(List::isEmpty);
		return pieces;
	}

	static <T> void put(Map<Long, T> map, T value, int n, Integer... rim) {
		for (int k = 0; k < rim.length; k++)
			map.put((long) rim[k] * n + rim[(k + 1) % rim.length], value);
	}

	static boolean isEar(List<Point> p, List<Integer> ring, int a, int b, int c) {
		Point pa = p.get(a), pb = p.get(b), pc = p.get(c);
		if (orient(pa, pb, pc) <= 0)
			return false;
		for (int q : ring) {
			Point pq = p.get(q);
			if (q != a && q != b && q != c && orient(pa, pb, pq) >= 0 && orient(pb, pc, pq) >= 0
					&& orient(pc, pa, pq) >= 0)
				return false;
		}
		return true;
	}

	static boolean isConvex(List<Point> p, List<Integer> rim) {
		int len = rim.size();
		for (int i = 0; i < len; i++)
			if (orient(p.get(rim.get(i)), p.get(rim.get((i + 1) % len)),
					p.get(rim.get((i + 2) % len))) < 0)
				return false;
		return true;
	}

	/**
	 * Positive when a, b, c turn like a polygon with a positive signed area.
	 */
	static long orient(Point a, Point b, Point c) {
		return (long) (b.x - a.x) * (c.y - a.y) - (long) (b.y - a.y) * (c.x - a.x);
	}

	/**
	 * Whether d lies inside the circle through a, b and c.
	 */
	static boolean inCircle(Point a, Point b, Point c, Point d) {
		long ax = a.x - d.x, ay = a.y - d.y, bx = b.x - d.x, by = b.y - d.y;
		long cx = c.x - d.x, cy = c.y - d.y;
		return (ax * ax + ay * ay) * (bx * cy - cx * by) - (bx * bx + by * by) * (ax * cy - cx * ay)
				+ (cx * cx + cy * cy) * (ax * by - bx * ay) > 0;
	}
}
