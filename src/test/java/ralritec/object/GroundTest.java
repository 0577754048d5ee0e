/*
 * Tests Ground: a saved size reloads to the same bounds and a twelve-triangle part, and loading
 * fails once the last byte is changed; in the stub view, a cube and a flat disc above the ground
 * leave black shadows on its top.
 */
package ralritec.object;

import static org.junit.Assert.*;

import artofillusion.Scene;
import artofillusion.ViewerCanvas;
import artofillusion.math.Vec3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InvalidObjectException;

import org.junit.Test;

public class GroundTest {

	@Test
	public void savesAndLoadsItsSize() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new Ground(40, 2, 30).writeToFile(new DataOutputStream(bytes), null);
		byte[] data = bytes.toByteArray();
		Ground loaded = new Ground(new DataInputStream(new ByteArrayInputStream(data)), null);
		// The ground is centred, so maxy is half of 2 and maxz half of 30.
		assertEquals(1, loaded.getBounds().maxy, 0);
		assertEquals(15, loaded.getBounds().maxz, 0);
		// Twelve triangles is two for each of a box's six faces.
		assertEquals(12, loaded.getConvexTriangles().parts.get(0).size());
		data[data.length - 1] = 1;
		try {
			new Ground(new DataInputStream(new ByteArrayInputStream(data)), null);
			fail();
		} catch (InvalidObjectException e) {
		}
	}

	@Test
	public void drawsShadowsOfShapesAboveIt() {
		Scene scene = new Scene();
		Vec3 z = new Vec3(0, 0, 1), y = new Vec3(0, 1, 0);
		scene.addObject(FlatShapeTest.place(new MyCube(4, 4, 4), 10, 8, z, y), null);
		scene.addObject(FlatShapeTest.place(new FlatShape(FlatShapeTest.disc(200, 50, 50, 100),
				null), -10, 5, new Vec3(0, -1, 0), z), null);
		scene.addObject(FlatShapeTest.place(new Ground(40, 1, 40), 0, 0, z, y), null);
		ViewerCanvas view = new ViewerCanvas(scene);
		view.updateImage();
		// On the top at y 0.5, x maps to pixel 250 + 10 x and z to 246.5 + 7.07 z.
		int black = 0xff000000;
		// The cube at x 10 gives pixel 250 + 100 = 350 and the disc centre at x -10 gives 150; at
		// z 0 the row is 246.5, read as 246.
		assertEquals(black, view.getImage().getRGB(350, 246));
		assertEquals(black, view.getImage().getRGB(150, 246));
		// Pixel (250, 352) is ground at x 0 and z 15, since 246.5 + 7.07 * 15 is about 352, away
		// from both shapes; (250, 246) is the ground's centre, between them.
		assertNotEquals(black, view.getImage().getRGB(250, 352));
		assertNotEquals(black, view.getImage().getRGB(250, 246));
	}
}
