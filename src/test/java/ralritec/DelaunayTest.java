/*
 * Checks triangulate2Conves on a square, which must come back as one convex group of two
 * triangles, and on an L-shaped hexagon, whose groups must each be convex, wind positively and
 * together cover it.
 */
package ralritec;

import static org.junit.Assert.*;

import java.awt.Point;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class DelaunayTest {

	static List<Point> polygon(int... xy) {
		Point[] p = new Point[xy.length / 2];
		for (int i = 0; i < p.length; i++)
			p[i] = new Point(xy[2 * i], xy[2 * i + 1]);
		return Arrays.asList(p);
	}

	@Test
	public void splitsIntoConvexGroupsCoveringThePolygon() {
		List<List<int[]>> groups = Delaunay.triangulate2Conves(polygon(0, 0, 10, 0, 10, 10, 0, 10));
		assertEquals(1, groups.size());
		assertEquals(2, groups.get(0).size());

		List<Point> p = polygon(0, 0, 20, 0, 20, 10, 10, 10, 10, 20, 0, 20);
		groups = Delaunay.triangulate2Conves(p);
		// The L is not convex, so it needs at least two groups.
		assertTrue(groups.size() >= 2);
		// orient gives twice a triangle's signed area; the L's area of 200 + 100 = 300 therefore
		// sums to 600 when the triangles cover it without overlap.
		long area = 0;
		for (List<int[]> group : groups) {
			Set<List<Integer>> edges = new HashSet<List<Integer>>();
			for (int[] t : group) {
				long a = Delaunay.orient(p.get(t[0]), p.get(t[1]), p.get(t[2]));
				assertTrue(a > 0);
				area += a;
				for (int k = 0; k < 3; k++)
					edges.add(Arrays.asList(t[k], t[(k + 1) % 3]));
			}
			// Each corner lies inside each edge of its group's outline.
			for (List<Integer> e : edges)
				if (!edges.contains(Arrays.asList(e.get(1), e.get(0))))
					for (List<Integer> c : edges)
						assertTrue(Delaunay.orient(p.get(e.get(0)), p.get(e.get(1)), p.get(c.get(0))) >= 0);
		}
		assertEquals(600, area);
	}
}
