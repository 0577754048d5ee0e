/*
 * Runs FlatShapeTool end to end. commandSelected runs on its own thread because the open dialog
 * blocks, while the test thread finds the dialog, picks a file and waits for the tool. A PNG disc
 * must add a Ground and a traced FlatShape; a file of text adds nothing.
 */
package ralritec;

import static org.junit.Assert.*;

import artofillusion.LayoutWindow;
import artofillusion.Scene;

import ralritec.object.FlatShape;
import ralritec.object.FlatShapeTest;
import ralritec.object.Ground;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Needs a display, for the file chooser. */
public class FlatShapeToolTest {

	/** Selects the tool on a new window and answers its file chooser with file. */
	static Scene choose(File file) throws Exception {
		LayoutWindow window = new LayoutWindow(new Scene());
		Thread tool = new Thread(() -> new FlatShapeTool().commandSelected(window));
		tool.start();
		JFileChooser found = null;
		// Polls every 100 ms; the isAlive check also ends the wait if the tool thread finishes
		// first.
		while (found == null && tool.isAlive()) {
			Thread.sleep(100);
			// The cast relies on showOpenDialog putting the chooser as the first component of a
			// JDialog's content pane.
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog)
					found = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
		}
		JFileChooser chooser = found;
		// Approving on the event thread makes showOpenDialog return APPROVE_OPTION in the tool
		// thread.
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// After join the tool has added its objects, so the scene is complete when read.
		tool.join();
		return window.getScene();
	}

	@Test
	public void addsGroundAndTracedShapeFromChosenImage() throws Exception {
		File png = File.createTempFile("disc", ".png");
		ImageIO.write(FlatShapeTest.disc(200, 50, 50, 100), "png", png);
		Scene scene = choose(png);
		assertEquals(2, scene.getNumObjects());
		assertTrue(scene.getObject(0).getObject() instanceof Ground);
		assertNotNull(((FlatShape) scene.getObject(1).getObject()).get2DEdgePoints());

		File text = File.createTempFile("text", ".png");
		Files.write(text.toPath(), "not an image".getBytes());
		assertEquals(0, choose(text).getNumObjects());
	}
}
