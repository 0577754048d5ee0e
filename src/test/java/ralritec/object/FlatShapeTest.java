/*
 * Tests FlatShape built from MyBufferedImage discs: tracing and bounds, adding and removing brush
 * images through a screen-to-object matrix, duplicate and copyObject, a writeToFile round trip
 * with rejection of a short stream, and drawing when there is no image. disc, place and
 * assertBounds are helpers shared with other tests; assertBounds expects a box centred on the
 * origin with half widths x and y and full depth z, within 0.2.
 */
package ralritec.object;

import static org.junit.Assert.*;

import artofillusion.Scene;
import artofillusion.ViewerCanvas;
import artofillusion.math.BoundingBox;
import artofillusion.math.CoordinateSystem;
import artofillusion.math.Mat4;
import artofillusion.math.Vec3;
import artofillusion.object.Object3D;
import artofillusion.object.ObjectInfo;

import ralritec.MyBufferedImage;
import ralritec.physics.ConvexTriangles;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InvalidObjectException;
import java.util.List;

import org.junit.Test;

public class FlatShapeTest {

	/** An opaque disc of diameter d at (x, y) on a transparent square image of side w. */
	public static MyBufferedImage disc(int w, int x, int y, int d) {
		MyBufferedImage image = new MyBufferedImage(w, w);
		// The Graphics2D default colour is opaque, so the disc's pixels get a nonzero alpha while
		// the rest keep the zero fill.
		image.createGraphics().fillOval(x, y, d, d);
		return image;
	}

	static ObjectInfo place(Object3D obj, double x, double y, Vec3 zdir, Vec3 updir) {
		return new ObjectInfo(obj, new CoordinateSystem(new Vec3(x, y, 0), zdir, updir), "");
	}

	static void assertBounds(BoundingBox b, double x, double y, double z) {
		assertArrayEquals(new double[] { -x, x, -y, y, -z / 2, z / 2 }, new double[] { b.minx,
				b.maxx, b.miny, b.maxy, b.minz, b.maxz }, 0.2);
	}

	@Test
	public void tracesDiscAndShrinksBounds() {
		// Pixels 50 to 150 of 200 stretch to 512 to 1536 of 2048, that is -7.5 to 7.5.
		FlatShape shape = new FlatShape(disc(200, 50, 50, 100), null);
		List<Point> outline = shape.get2DEdgePoints();
		long area = 0;
		// Shoelace sum: the total is twice the signed area, so a positive value shows the winding.
		for (int i = 0; i < outline.size(); i++) {
			Point a = outline.get(i), b = outline.get((i + 1) % outline.size());
			area += (long) a.x * b.y - (long) b.x * a.y;
		}
		assertTrue(outline.size() > 8 && area > 0);
		assertBounds(shape.getBounds(), 7.5, 7.5, 0.3);
		assertEquals(2, shape.canConvertToTriangleMesh());
		// One part a group, the shared points merged.
		ConvexTriangles c = shape.getConvexTriangles();
		assertEquals(shape.getTriangleIndeces().size(), c.parts.size());
		// The expected count is one vertex per outline corner on each of the slab's two faces.
		assertEquals(2 * outline.size(), c.vertices.size());

		// An all-transparent image traces nothing, so the edge points are null and the bounds fall
		// back to the full 30-unit square.
		shape = new FlatShape(new MyBufferedImage(100, 100), null);
		assertNull(shape.get2DEdgePoints());
		assertBounds(shape.getBounds(), 15, 15, 0.3);
	}

	@Test
	public void addsAndRemovesImageThroughScreenToObject() {
		FlatShape shape = new FlatShape(disc(200, 50, 50, 100), null);
		// The second disc runs from x 4.5 to 13.5.
		double s = 30 / 2048.0;
		// Pixel p maps to p * s - 15; the brush's right edge at 1331 + 614 = 1945 gives 1945 * 30
		// / 2048 - 15, about 13.5, and its centre at 1638 gives 9.
		Mat4 screenToObj = new Mat4(s, 0, 0, -15, 0, s, 0, -15, 0, 0, 1, 0, 0, 0, 0, 1);
		MyBufferedImage brush = disc(2048, 1331, 717, 614);
		shape.addImage(brush, screenToObj);
		assertEquals(13.5, shape.getBounds().maxx, 0.2);
		// The brush, a circle of radius 4.5 around x 9, overlaps the first disc of radius 7.5, and
		// the two circles cross at x 6.5, so the removal also cuts the disc back below 7.
		shape.removeImage(brush, screenToObj);
		assertTrue(shape.getBounds().maxx < 7);
	}

	@Test
	public void copiesKeepOutlineSizeThicknessAndColor() {
		FlatShape shape = new FlatShape(disc(200, 50, 50, 100), null);
		FlatShape copy = (FlatShape) shape.duplicate();
		assertEquals(shape.get2DEdgePoints(), copy.get2DEdgePoints());
		assertBounds(copy.getBounds(), 7.5, 7.5, 0.3);
		assertEquals(shape.getColor(), copy.getColor());
		// The disc covers half of the image's width, so a size of 20 by 10 gives half widths of 5
		// and 2.5.
		shape.setSize(20, 10, 0.3);
		shape.setThickness(0.5);
		copy.copyObject(shape);
		assertEquals(0.5, copy.getThickness(), 0);
		assertBounds(copy.getBounds(), 5, 2.5, 0.5);
	}

	@Test
	public void savesAndLoads() throws Exception {
		FlatShape shape = new FlatShape(disc(200, 50, 50, 100), null);
		shape.setSize(60, 30, 1);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		shape.writeToFile(new DataOutputStream(bytes), null);
		FlatShape loaded = new FlatShape(new DataInputStream(new ByteArrayInputStream(bytes
				.toByteArray())), null);
		assertEquals(shape.get2DEdgePoints(), loaded.get2DEdgePoints());
		assertBounds(loaded.getBounds(), 15, 7.5, 1);
		try {
			// Two bytes are too few for a saved shape, and the constructor must throw
			// InvalidObjectException.
			new FlatShape(new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 1 })), null);
			fail();
		} catch (InvalidObjectException e) {
		}
	}

	@Test
	public void emptyShapeDrawsPlateOverItsRectangle() {
		Scene scene = new Scene();
		scene.addObject(place(new FlatShape(), 0, 0, new Vec3(0, 0, 1), new Vec3(0, 1, 0)), null);
		ViewerCanvas view = new ViewerCanvas(scene);
		view.updateImage();
		// With no image the first wireframe vertex sits at x 15, the edge of the default 30-unit
		// plate.
		assertEquals(15, new FlatShape().getWireframeMesh().vert[0].x, 0);
		// x from -15 to 15 is pixel 100 to 400; y from -15 to 15 is pixel 356 to 144.
		int[] inside = { 395, 250, 250, 150 }, outside = { 405, 250, 250, 140 };
		// Each pair is a pixel just inside and just outside the plate's edge, 395 against 405 in x
		// and 150 against 140 in y; -1 is opaque white, the cleared background.
		for (int i = 0; i < 4; i += 2) {
			assertNotEquals(-1, view.getImage().getRGB(inside[i], inside[i + 1]));
			assertEquals(-1, view.getImage().getRGB(outside[i], outside[i + 1]));
		}
	}
}
