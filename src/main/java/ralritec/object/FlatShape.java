/*
 * Represents a flat, extruded solid whose outline comes from a 2D image mask: addImage and
 * removeImage paint pixels into or erase them from shape2D, and each change reruns buildTriangle.
 * buildTriangle traces the outline in the image and splits it into convex groups of triangles. It
 * maps the pixel points into the object-space rectangle texCoord and caches one combined
 * TriangleMesh, one mesh per convex group and a ConvexTriangles set for physics. texCoord and
 * thickness define the box the image is stretched over, and setSize resets them together with the
 * fallback plane and the bounds. The rendering, conversion and wireframe methods serve the cached
 * mesh, or a plain rectangle while the outline has fewer than three points.
 */
package ralritec.object;

import artofillusion.Camera;
import artofillusion.RenderingMesh;
import artofillusion.RenderingTriangle;
import artofillusion.Scene;
import artofillusion.ViewerCanvas;
import artofillusion.WireframeMesh;
import artofillusion.animation.Keyframe;
import artofillusion.animation.VectorKeyframe;
import artofillusion.math.BoundingBox;
import artofillusion.math.Mat4;
import artofillusion.math.RGBColor;
import artofillusion.math.Vec2;
import artofillusion.math.Vec3;
import artofillusion.object.MeshVertex;
import artofillusion.object.Object3D;
import artofillusion.object.ObjectInfo;
import artofillusion.object.TriangleMesh;
import artofillusion.view.CanvasDrawer;
import artofillusion.view.ConstantVertexShader;
import artofillusion.view.VertexShader;

import ralritec.Delaunay;
import ralritec.ImageStroke;
import ralritec.MyBufferedImage;
import ralritec.physics.ConvexTriangles;
import ralritec.physics.PhysicalShape;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class FlatShape extends Object3D implements PhysicalShape {

	public enum PreviewMode {
		wireframe, texture, trianglemesh
	}

	double density = 1;
	double thickness = 0.3;
	/**
	 * Default edge length of the square texCoord; the initial rectangle spans -r/2..r/2 on both
	 * axes, so -15..15.
	 */
	double r = 30;
	/**
	 * Pixel width and height of the images created by initImage; an image read from a stream keeps
	 * its own size.
	 */
	int imgSize = 2048;
	Rectangle2D texCoord = new Rectangle2D.Double(-r / 2, -r / 2, r, r);
	/**
	 * Mask whose traced outline defines the shape; its whole pixel grid is stretched over
	 * texCoord.
	 */
	MyBufferedImage shape2D;
	Color color = new Color((float) Math.random(), (float) Math.random(),
			(float) Math.random());

	/**
	 * Display copy of the outline, filled with the hatch paint from createTxPaint and redrawn by
	 * each buildTriangle that finds a valid outline.
	 */
	MyBufferedImage shapeFill2D;
	private TriangleMesh cachedTriangle;
	private TriangleMesh[] cachedMultiTriangle;
	private ConvexTriangles cachedConvexTriangle;
	private RenderingMesh cachedMesh;
	private BoundingBox boundsCache;
	PreviewMode previewmode = PreviewMode.trianglemesh;
	List<Point> cacheEdge2p;
	List<Vec2> cacheEdge2v;
	/**
	 * Triangle index triples grouped by convex piece; the indices point into cacheEdge2p and
	 * cacheEdge2v, which share one order.
	 */
	List<List<int[]>> cacheTriangleindices;

	public FlatShape() {
		initImage();
	}

	public FlatShape(MyBufferedImage image, ViewerCanvas view) {
		initImage();
		Graphics2D g = shape2D.createGraphics();
		// Scales the source image to the imgSize square, so the whole input maps onto texCoord
		// whatever its resolution.
		g.drawImage(image, 0, 0, shape2D.getWidth(), shape2D.getHeight(), null);
		shape2D.update();
		buildTriangle();
	}

	@Override
	public void applyPoseKeyframe(Keyframe k) {
		VectorKeyframe key = (VectorKeyframe) k;
		setSize(key.x, key.y, key.z);
	}

	@Override
	public void copyObject(Object3D obj) {
		FlatShape c = (FlatShape) obj;
		texCoord.setRect(c.texCoord);
		thickness = c.thickness;
		color = c.color;
		// texCoord and thickness are copied before initImage because initImage calls setSize with
		// them.
		initImage();
		Graphics2D g = shape2D.createGraphics();
		g.drawImage(c.shape2D, 0, 0, shape2D.getWidth(), shape2D.getHeight(),
				null);
		shape2D.update();
		buildTriangle();
		copyTextureAndMaterial(obj);
	}

	@Override
	public Object3D duplicate() {
		FlatShape obj = new FlatShape();
		obj.copyObject(this);
		return obj;
	}

	@Override
	public Keyframe getPoseKeyframe() {
		throw new RuntimeException("Not Supported!!");
	}

	void initImage() {
		shape2D = new MyBufferedImage(imgSize, imgSize);
		shapeFill2D = new MyBufferedImage(imgSize, imgSize);
		setSize(texCoord.getWidth(), texCoord.getHeight(), thickness);
	}

	/**
	 * Used after deserialization: shapeFill2D is created here with the loaded image's size because
	 * buildTriangle clears and paints it, and the stream constructor never calls initImage.
	 */
	private void update() {
		setSize(texCoord.getWidth(), texCoord.getHeight(), thickness);
		shapeFill2D = new MyBufferedImage(shape2D.getWidth(),
				shape2D.getHeight());
		buildTriangle();
	}

	public void addImage(MyBufferedImage screenImage, Mat4 screenToObj) {

		int sW = screenImage.getWidth();
		int sH = screenImage.getHeight();

		// Chains screen pixel to object space to image pixel; each source pixel is truncated to
		// the target pixel it lands in, and copyPixel does the transfer.
		Mat4 screenToTex = getObjectToTexture().times(screenToObj);
		Vec3 vS = new Vec3();
		Vec2 vD = new Vec2();
		for (int xFrom = 0; xFrom < sW; xFrom++) {
			for (int yFrom = 0; yFrom < sH; yFrom++) {
				vS.set(xFrom, yFrom, 0);
				screenToTex.timesXY(vS, vD);
				int xTo = (int) vD.x;
				int yTo = (int) vD.y;
				shape2D.copyPixel(screenImage, xFrom, yFrom, xTo, yTo);
			}
		}
		shape2D.update();
		buildTriangle();
	}

	public void removeImage(MyBufferedImage screenImage, Mat4 screenToObj) {

		int sW = screenImage.getWidth();
		int sH = screenImage.getHeight();

		Mat4 screenToTex = getObjectToTexture().times(screenToObj);
		Vec3 vS = new Vec3();
		Vec2 vD = new Vec2();
		// Fully transparent white is the colour passed to fillPixel for each erased target pixel.
		Color transparent = new Color(1.0f, 1.0f, 1.0f, 0.0f);
		for (int xFrom = 0; xFrom < sW; xFrom++) {
			for (int yFrom = 0; yFrom < sH; yFrom++) {
				vS.set(xFrom, yFrom, 0);
				screenToTex.timesXY(vS, vD);
				int xTo = (int) vD.x;
				int yTo = (int) vD.y;
				shape2D.fillPixel(screenImage, xFrom, yFrom, xTo, yTo, transparent);
			}
		}
		shape2D.update();
		buildTriangle();
	}

	public void setThickness(double thickness) {
		this.thickness = thickness;
	}

	public double getThickness() {
		return thickness;
	}

	public void setSize(double x, double y, double z) {
		// Keeps the rectangle centred on the origin: setSize(20, 10, 1) gives x -10..10 and y
		// -5..5. The image is not resampled, so the shape stretches to the new box.
		texCoord.setRect(-x / 2, -y / 2, x, y);
		thickness = z;
		// Corner loop for the fallback wireframe, in the order (maxX,minY), (maxX,maxY),
		// (minX,maxY), (minX,minY).
		cacheMappedPlane[0] = new Vec3(texCoord.getMaxX(), texCoord.getMinY(),
				0);
		cacheMappedPlane[1] = new Vec3(texCoord.getMaxX(), texCoord.getMaxY(),
				0);
		cacheMappedPlane[2] = new Vec3(texCoord.getMinX(), texCoord.getMaxY(),
				0);
		cacheMappedPlane[3] = new Vec3(texCoord.getMinX(), texCoord.getMinY(),
				0);
		// Box bounds that stay in use until buildTriangle replaces them with the mesh's own
		// extent.
		boundsCache = new BoundingBox(texCoord.getMinX(), texCoord.getMaxX(),
				texCoord.getMinY(), texCoord.getMaxY(), thickness / 2,
				-thickness / 2);

	}

	/**
	 * Tiles a 4x4 cell holding a 3x3 block of the shape colour on white, which gives a coloured
	 * fill crossed by one-pixel white lines every 4 pixels.
	 */
	TexturePaint createTxPaint()
	{
		int txW = 4;
		int txH = 4;

		int wW = 3;
		int wH = 3;

		BufferedImage img = new BufferedImage(txW, txH, BufferedImage.TYPE_INT_RGB);
		Graphics2D gtx = img.createGraphics();
		gtx.setBackground(Color.white);
		gtx.clearRect(0, 0, txW, txH);
		gtx.setColor(color);
		gtx.fillRect(0, 0, wW, wH);

		return new TexturePaint(img, new Rectangle2D.Double(0, 0, txW, txH));
	}

	void buildTriangle() {
		ImageStroke snake = new ImageStroke();
		snake.setImage(shape2D);
		List<Point> plist = snake.createStroke();
		System.out.println("Stroke created: " + plist.size() + " points");
		// With fewer than three points there is no area. Every geometry cache is nulled so the
		// wireframe, rendering and drawing methods fall back to the plain rectangle, and the
		// bounds return to the full box.
		if (plist.size() < 3) {
			System.err.println("Illigal shape!");
			cachedTriangle = null;
			cachedConvexTriangle = null;
			cachedMultiTriangle = null;
			cacheTriangleindices = null;
			cacheEdge2p = null;
			cacheEdge2v = null;
			setSize(texCoord.getWidth(), texCoord.getHeight(), thickness);
			return;
		}
		cacheEdge2p = plist;

		shapeFill2D.clear();
		Graphics2D g = shapeFill2D.createGraphics();
		int nPoints = plist.size();
		int[] xPoints = new int[nPoints];
		int[] yPoints = new int[nPoints];
		for (int i = 0; i < nPoints; i++) {
			Point p = plist.get(i);
			xPoints[i] = p.x;
			yPoints[i] = p.y;
		}
		g.setPaint(createTxPaint());
		g.fillPolygon(xPoints, yPoints, nPoints);
		shapeFill2D.update();

		// Splits the outline into convex groups of index triples; the same indices serve
		// cacheEdge2v because convertTx2World keeps the point order.
		cacheTriangleindices = Delaunay.triangulate2Conves(plist);
		cacheEdge2v = convertTx2World(plist);
		TriangleMesh mesh = createTriangleMesh(cacheEdge2v,
				asFlat(cacheTriangleindices));
		mesh = TriangleMesh.optimizeMesh(mesh);
		cachedTriangle = mesh;
		boundsCache = createBounds(mesh);
		// One mesh per convex group, returned by getMultiRenderingMesh.
		int tlen = cacheTriangleindices.size();
		cachedMultiTriangle = new TriangleMesh[tlen];
		for (int i = 0; i < tlen; i++) {
			cachedMultiTriangle[i] = createTriangleMesh(cacheEdge2v,
					cacheTriangleindices.get(i));
		}

		// Physics form: each convex group becomes its own ConvexTriangles piece inside one
		// container, and the shared vertices and indices are then compacted.
		cachedConvexTriangle = new ConvexTriangles();
		for (List<int[]> face : cacheTriangleindices) {
			ConvexTriangles tr = new ConvexTriangles();
			tr.set(createTriangleMesh(cacheEdge2v, face));
			cachedConvexTriangle.add(tr);
		}
		cachedConvexTriangle.optimizeVerticesAndIndeces();
	}

	/**
	 * Starts from inverted extremes so the first vertex sets every bound; a mesh with no vertices
	 * would return the inverted box.
	 */
	static BoundingBox createBounds(TriangleMesh mesh) {
		BoundingBox b = new BoundingBox(0, 0, 0, 0, 0, 0);
		b.maxx = -Double.MAX_VALUE;
		b.maxy = -Double.MAX_VALUE;
		b.maxz = -Double.MAX_VALUE;
		b.minx = Double.MAX_VALUE;
		b.miny = Double.MAX_VALUE;
		b.minz = Double.MAX_VALUE;
		for (MeshVertex mv : mesh.getVertices()) {
			Vec3 v = mv.r;
			if (v.x > b.maxx) {
				b.maxx = v.x;
			}
			if (v.x < b.minx) {
				b.minx = v.x;
			}
			if (v.y > b.maxy) {
				b.maxy = v.y;
			}
			if (v.y < b.miny) {
				b.miny = v.y;
			}
			if (v.z > b.maxz) {
				b.maxz = v.z;
			}
			if (v.z < b.minz) {
				b.minz = v.z;
			}
		}
		return b;
	}

	public BoundingBox getBounds() {
		return boundsCache;
	}

	/**
	 * Maps pixel coordinates linearly into texCoord; with a 2048 image and texCoord -15..15, pixel
	 * 1024 becomes 1024/2048*30-15 = 0.
	 */
	public List<Vec2> convertTx2World(List<Point> plist) {
		List<Vec2> vlist = new ArrayList<Vec2>();
		for (Point p : plist) {
			Vec2 v = new Vec2();
			v.x = (double) p.x / shape2D.getWidth()
					* texCoord.getWidth() + texCoord.getX();
			v.y = (double) p.y / shape2D.getHeight()
					* texCoord.getHeight() + texCoord.getY();
			vlist.add(v);
		}
		return vlist;
	}

	/**
	 * Inverse of convertTx2World for x and y: px = (x - texX) * imageWidth / width, so object x 0
	 * with texX -15 and width 30 maps to 1024. The z row is zero, so only the image x and y are
	 * meaningful.
	 */
	Mat4 getObjectToTexture() {

		double width = texCoord.getWidth();
		double height = texCoord.getHeight();

		return new Mat4(shape2D.getWidth() / width, 0, 0, -texCoord.getX()
				* shape2D.getWidth() / width, 0, shape2D.getHeight() / height, 0,
				-texCoord.getY() * shape2D.getHeight() / height, 0, 0, 0, 0, 0, 0,
				0, 1);
	}

	public Color getColor() {
		return color;
	}

	public void setPreviewMode(PreviewMode mode) {
		previewmode = mode;
	}

	@Override
	public WireframeMesh getWireframeMesh() {
		// No mesh yet, so the outline of the texCoord rectangle is drawn from cacheMappedPlane.
		if (cachedTriangle == null)
			return new WireframeMesh(cacheMappedPlane, new int[] { 0, 1, 2, 3 },
					new int[] { 1, 2, 3, 0 });
		return cachedTriangle.getWireframeMesh();
	}

	/**
	 * Two triangles covering the texCoord rectangle at z 0, drawn as the placeholder while no
	 * outline mesh exists; every normal index points to the single +z normal.
	 */
	RenderingMesh createPlateMesh(ObjectInfo info) {
		Vec3[] vertices = new Vec3[4];
		vertices[0] = new Vec3(texCoord.getX(), texCoord.getY(), 0);
		vertices[1] = new Vec3(texCoord.getX(), texCoord.getMaxY(), 0);
		vertices[2] = new Vec3(texCoord.getMaxX(), texCoord.getMaxY(), 0);
		vertices[3] = new Vec3(texCoord.getMaxX(), texCoord.getY(), 0);
		Vec3[] norm = new Vec3[] { new Vec3(0, 0, 1) };
		RenderingTriangle[] tri = new RenderingTriangle[2];
		tri[0] = texMapping.mapTriangle(0, 1, 2, 0, 0, 0, vertices);
		tri[1] = texMapping.mapTriangle(0, 2, 3, 0, 0, 0, vertices);

		return new RenderingMesh(vertices, norm, tri, texMapping, matMapping);
	}

	public RenderingMesh getRenderingMesh(double tol, boolean interactive,
			ObjectInfo info) {
		if (interactive && cachedMesh != null)
			return cachedMesh;

		if (cachedTriangle == null)
			return super.getRenderingMesh(tol, interactive, info);
		return cachedTriangle.getRenderingMesh(tol, interactive, info);
	}

	/**
	 * Returns the per-group meshes built by buildTriangle; the arguments are ignored, and the
	 * result is null while the outline is too small.
	 */
	public TriangleMesh[] getMultiRenderingMesh(double tol,
			boolean interactive, ObjectInfo info) {

		return cachedMultiTriangle;
	}

	public int canConvertToTriangleMesh() {
		// Conversion is reported as possible only while an outline mesh is cached.
		return cachedTriangle != null ? 2 : 0;

	}

	public TriangleMesh convertToTriangleMesh(double tol) {
		return cachedTriangle;
	}

	public void renderObject(ObjectInfo obj, ViewerCanvas canvas, Vec3 viewDir) {
		// The ObjectInfo's cached meshes are cleared on every draw so that edits to the outline
		// show up at once.
		obj.clearCachedMeshes();
		CanvasDrawer drawer = canvas.getCanvasDrawer();
		Camera theCamera = canvas.getCamera();

		if (cachedTriangle != null) {
			super.renderObject(obj, canvas, viewDir);
			return;

		} else {
			// Without an outline, the rectangle is drawn translucent in a constant colour so the
			// empty shape stays visible.
			VertexShader shader = new ConstantVertexShader(new RGBColor(1.0f, 0.5f, 1.0f));
			drawer.renderMeshTransparent(createPlateMesh(obj), shader, theCamera, viewDir, null);
		}
	}

	Color ghostColor = new Color(0.9f, 0.9f, 0.9f);

	public void renderGhost(ObjectInfo obj, ViewerCanvas canvas, Vec3 viewDir) {
		canvas.renderWireframe(obj.getWireframePreview(), canvas.getCamera(),
				ghostColor);
	}

	/**
	 * Extrudes the 2D triangles into a closed slab: a front cap at +thickness/2, a back cap at
	 * -thickness/2, and a side wall of two triangles for each consecutive vertex pair.
	 */
	private TriangleMesh createTriangleMesh(List<Vec2> plist_src,
			List<int[]> indices_src) {
		// Works on copies because optimizeVerticesAndIndeces rewrites both the list and the index
		// arrays, and the cached lists are reused by later calls.
		List<Vec2> plist = new ArrayList<Vec2>(plist_src);
		List<int[]> indices = new ArrayList<int[]>(indices_src.size());
		for (int[] idx : indices_src)
			indices.add(idx.clone());
		optimizeVerticesAndIndeces(plist, indices);
		int vlen = plist.size();
		int flen = indices.size();
		Vec3[] v = new Vec3[vlen * 2];
		for (int i = 0; i < vlen; i++) {
			Vec2 p = plist.get(i);
			v[i] = new Vec3(p.x, p.y, thickness / 2);
		}
		for (int i = 0; i < vlen; i++) {
			Vec2 p = plist.get(i);
			v[vlen + i] = new Vec3(p.x, p.y, thickness / -2);
		}
		int[][] faces = new int[flen * 2 + vlen * 2][3];
		for (int i = 0; i < flen; i++) {
			int[] idx = indices.get(i);
			int[] Front = { idx[0], idx[1], idx[2] };
			// The back cap reverses the winding so its faces point the opposite way to the front.
			int[] Back = { idx[2] + vlen, idx[1] + vlen, idx[0] + vlen };
			faces[i] = Front;
			faces[flen + i] = Back;
		}
		for (int i = 0; i < vlen; i++) {
			// Modulo wraps the last vertex back to the first: with vlen 4 and i 3, SideA is
			// {4,0,3} and SideB is {7,4,3}. This relies on the compacted vertices still being in
			// outline order.
			int[] SideA = { (i + 1) % vlen + vlen, (i + 1) % vlen, i };
			int[] SideB = { i + vlen, (i + 1) % vlen + vlen, i };
			faces[flen * 2 + i] = SideA;
			faces[flen * 2 + vlen + i] = SideB;
		}
		TriangleMesh mesh = new TriangleMesh(v, faces);
		mesh.copyTextureAndMaterial(this);
		for (TriangleMesh.Edge edge : mesh.getEdges()) {
			// Edges shared by two side faces are smooth so the rim shades round, while edges
			// touching a cap stay sharp.
			if (edge.f1 >= flen * 2 && edge.f2 >= flen * 2) {
				edge.smoothness = 1f;

			} else {
				edge.smoothness = 0f;
			}
		}
		return mesh;
	}

	/**
	 * Merges points closer than 0.01 (squared distance below 0.0001) into the lowest-index point
	 * among them by rewriting the index triples; plist itself is untouched. A point that is
	 * already merged is skipped as a target, so mappings never chain.
	 */
	private static void margeVerticesAndIndeces(List<Vec2> plist,
			List<int[]> indices) {
		final double E = 0.01;
		int[] nIdx = new int[plist.size()];
		for (int i = 0; i < nIdx.length; i++) {
			nIdx[i] = i;
		}
		for (int i = 0; i < plist.size() - 1; i++) {
			if (nIdx[i] == i) {
				Vec2 v1 = plist.get(i);
				for (int j = i + 1; j < plist.size(); j++) {
					if (nIdx[j] == j) {
						Vec2 v2 = plist.get(j);
						if (v1.distance2(v2) < (E * E)) {
							nIdx[j] = i;
						}
					}
				}
			}
		}
		for (int[] idx : indices) {
			idx[0] = nIdx[idx[0]];
			idx[1] = nIdx[idx[1]];
			idx[2] = nIdx[idx[2]];
		}
	}

	/**
	 * Compacts the vertex list to the points still referenced after merging and keeps their order:
	 * of 5 points with 0, 2 and 4 in use, those become 0, 1 and 2, and the indices are rewritten
	 * to match.
	 */
	private static void optimizeVerticesAndIndeces(List<Vec2> plist,
			List<int[]> indices) {
		margeVerticesAndIndeces(plist, indices);
		int[] nIdx = new int[plist.size()];
		for (int i = 0; i < nIdx.length; i++) {
			nIdx[i] = -1;
		}
		for (int[] idx : indices) {
			for (int p : idx) {
				nIdx[p] = p;
			}
		}
		int pos = 0;
		for (int i = 0; i < nIdx.length; i++) {
			if (nIdx[i] != -1) {
				nIdx[i] = pos++;
			}
		}
		Vec2[] nvlist = new Vec2[pos];
		for (int i = 0; i < nIdx.length; i++) {
			if (nIdx[i] != -1) {
				nvlist[nIdx[i]] = plist.get(i);
			}
		}
		for (int[] idx : indices) {
			idx[0] = nIdx[idx[0]];
			idx[1] = nIdx[idx[1]];
			idx[2] = nIdx[idx[2]];
		}
		plist.clear();
		plist.addAll(Arrays.asList(nvlist));
	}

	public List<Point> get2DEdgePoints() {
		return cacheEdge2p;
	}

	public List<Vec2> get2DEdgeVertices() {
		return cacheEdge2v;
	}

	public List<List<int[]>> getTriangleIndeces() {
		return cacheTriangleindices;
	}

	/**
	 * Reads the fields in exactly the order writeToFile writes them after the Object3D data, and
	 * accepts only format version 0.
	 */
	public FlatShape(DataInputStream in, Scene theScene) throws IOException {
		super(in, theScene);
		short version = in.readShort();
		if (version != 0) {
			throw new InvalidObjectException("");
		}
		density = in.readDouble();
		thickness = in.readDouble();
		texCoord.setRect(in.readDouble(), in.readDouble(), in
				.readDouble(), in.readDouble());
		// The stored int is ARGB, so alpha is kept.
		color = new Color(in.readInt(), true);
		byte[] imageData = new byte[in.readInt()];
		in.readFully(imageData);
		shape2D = new MyBufferedImage(ImageIO.read(new ByteArrayInputStream(
				imageData)));

		// Rebuilds the size, the fill image and all meshes from the loaded image.
		update();

	}

	public void writeToFile(DataOutputStream out, Scene theScene)
			throws IOException {
		super.writeToFile(out, theScene);
		out.writeShort(0);
		out.writeDouble(density);
		out.writeDouble(thickness);
		out.writeDouble(texCoord.getX());
		out.writeDouble(texCoord.getY());
		out.writeDouble(texCoord.getWidth());
		out.writeDouble(texCoord.getHeight());
		out.writeInt(color.getRGB());
		ByteArrayOutputStream baosShape = new ByteArrayOutputStream();
		// The image is written as PNG with its byte length first so that the reader can size its
		// buffer.
		ImageIO.write(shape2D, "png", baosShape);
		out.writeInt(baosShape.size());
		out.write(baosShape.toByteArray());

	}

	/**
	 * Concatenates the convex groups into one list for the combined mesh.
	 */
	private <T> List<T> asFlat(final List<List<T>> list) {
		List<T> newList = new ArrayList<T>();
		for (List<T> l : list) {
			newList.addAll(l);
		}
		return newList;
	}

	/**
	 * Declared last, but field initializers run before the constructor bodies, so setSize in the
	 * constructors finds the array filled.
	 */
	private Vec3[] cacheMappedPlane = { new Vec3(), new Vec3(), new Vec3(),
			new Vec3() };

	@Override
	public ConvexTriangles getConvexTriangles() {
		return cachedConvexTriangle;
	}
}
