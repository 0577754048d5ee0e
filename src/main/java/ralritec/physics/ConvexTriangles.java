/*
 * Holds vertex positions and triangle index lists grouped into parts, all indexing one shared
 * vertices list. set replaces the contents with a mesh as a single part, add appends another
 * instance, and optimizeVerticesAndIndeces merges equal positions afterwards. Any change to the
 * vertex list therefore needs the indices renumbered.
 */
package ralritec.physics;

import artofillusion.math.Vec3;
import artofillusion.object.MeshVertex;
import artofillusion.object.TriangleMesh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vertices, and the triangles of each convex part, for the physics.
 */
public class ConvexTriangles {

	public List<Vec3> vertices = new ArrayList<Vec3>();
	public List<List<int[]>> parts = new ArrayList<List<int[]>>();

	public void set(TriangleMesh mesh) {
		vertices.clear();
		parts.clear();
		for (MeshVertex mv : mesh.getVertices()) {
			vertices.add(mv.r);
		}
		List<int[]> part = new ArrayList<int[]>();
		for (TriangleMesh.Face f : mesh.getFaces()) {
			part.add(new int[] { f.v1, f.v2, f.v3 });
		}
		parts.add(part);
	}

	public void add(ConvexTriangles c) {
		// Indices of c point into its own list, so its vertex i lands at offset + i here; with 8
		// vertices already present, c's triangle {0, 1, 2} becomes {8, 9, 10}.
		int offset = vertices.size();
		vertices.addAll(c.vertices);
		for (List<int[]> part : c.parts) {
			List<int[]> shifted = new ArrayList<int[]>();
			for (int[] idx : part) {
				shifted.add(new int[] { idx[0] + offset, idx[1] + offset, idx[2] + offset });
			}
			parts.add(shifted);
		}
	}

	/**
	 * Merges coincident vertices, drops unused ones and renumbers the indices.
	 */
	public void optimizeVerticesAndIndeces() {
		// Keys are coordinate triples, so equal x, y and z map to one new index, numbered in order
		// of first use; vertices that no triangle uses never reach nvlist.
		Map<List<Double>, Integer> nIdx = new HashMap<List<Double>, Integer>();
		List<Vec3> nvlist = new ArrayList<Vec3>();
		for (List<int[]> part : parts) {
			for (int[] idx : part) {
				for (int k = 0; k < 3; k++) {
					Vec3 v = vertices.get(idx[k]);
					List<Double> key = Arrays.asList(v.x, v.y, v.z);
					if (!nIdx.containsKey(key)) {
						nIdx.put(key, nvlist.size());
						nvlist.add(v);
					}
					idx[k] = nIdx.get(key);
				}
			}
		}
		vertices = nvlist;
	}
}
