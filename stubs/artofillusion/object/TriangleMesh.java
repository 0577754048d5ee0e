// Stand-in for Art of Illusion: a mesh of triangles, its edges found from its faces.
package artofillusion.object;

import artofillusion.RenderingMesh;
import artofillusion.RenderingTriangle;
import artofillusion.WireframeMesh;
import artofillusion.math.Vec3;

import java.util.LinkedHashMap;
import java.util.Map;

public class TriangleMesh extends Object3D {

	/** f2 is -1 on an edge with one face. */
	public static class Edge {
		public int v1, v2, f1, f2 = -1;
		public float smoothness = 1;
	}

	public static class Face {
		public int v1, v2, v3;
	}

	MeshVertex[] vertices;
	Face[] faces;
	Edge[] edges;

	public TriangleMesh(Vec3[] v, int[][] f) {
		vertices = new MeshVertex[v.length];
		for (int i = 0; i < v.length; i++)
			vertices[i] = new MeshVertex(v[i]);
		faces = new Face[f.length];
		Map<Long, Edge> found = new LinkedHashMap<Long, Edge>();
		for (int i = 0; i < f.length; i++) {
			faces[i] = new Face();
			faces[i].v1 = f[i][0];
			faces[i].v2 = f[i][1];
			faces[i].v3 = f[i][2];
			for (int k = 0; k < 3; k++) {
				int a = f[i][k], b = f[i][(k + 1) % 3];
				long key = Math.min(a, b) * (long) v.length + Math.max(a, b);
				Edge e = found.get(key);
				if (e == null) {
					found.put(key, e = new Edge());
					e.v1 = a;
					e.v2 = b;
					e.f1 = i;
				} else
					e.f2 = i;
			}
		}
		edges = found.values().toArray(new Edge[0]);
	}

	/** The mesh is kept as it is. */
	public static TriangleMesh optimizeMesh(TriangleMesh mesh) {
		return mesh;
	}

	public MeshVertex[] getVertices() {
		return vertices;
	}

	public Edge[] getEdges() {
		return edges;
	}

	public Face[] getFaces() {
		return faces;
	}

	Vec3[] points() {
		Vec3[] p = new Vec3[vertices.length];
		for (int i = 0; i < p.length; i++)
			p[i] = vertices[i].r;
		return p;
	}

	public WireframeMesh getWireframeMesh() {
		int[] from = new int[edges.length], to = new int[edges.length];
		for (int i = 0; i < edges.length; i++) {
			from[i] = edges[i].v1;
			to[i] = edges[i].v2;
		}
		return new WireframeMesh(points(), from, to);
	}

	/**
	 * Unlike Art of Illusion, no normals or smoothing are computed: the normal array is empty and
	 * each triangle gets normal index 0.
	 */
	public RenderingMesh getRenderingMesh(double tol, boolean interactive, ObjectInfo info) {
		Vec3[] vert = points();
		RenderingTriangle[] tri = new RenderingTriangle[faces.length];
		for (int i = 0; i < faces.length; i++)
			tri[i] = texMapping.mapTriangle(faces[i].v1, faces[i].v2, faces[i].v3, 0, 0, 0, vert);
		return new RenderingMesh(vert, new Vec3[0], tri, texMapping, matMapping);
	}
}
