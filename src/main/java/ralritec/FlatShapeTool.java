package ralritec;

import artofillusion.LayoutWindow;
import artofillusion.ModellingTool;
import artofillusion.math.CoordinateSystem;
import artofillusion.math.Vec3;

import ralritec.object.FlatShape;
import ralritec.object.Ground;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

/**
 * Tools menu command: traces a flat shape from an image file and lays it above a ground.
 */
public class FlatShapeTool implements ModellingTool {

	public String getName() {
		return "Flat Shape from Image...";
	}

	public void commandSelected(LayoutWindow window) {
		JFileChooser chooser = new JFileChooser();
		BufferedImage image = null;
		try {
			if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
				image = ImageIO.read(chooser.getSelectedFile());
		} catch (IOException e) {
		}
		// Cancelled, or not an image.
		if (image == null)
			return;
		window.addObject(new Ground(40, 1, 40), new CoordinateSystem(new Vec3(), new Vec3(0, 0,
				1), new Vec3(0, 1, 0)), "Ground", null);
		// Face down above the ground: the image's right and down along x and z.
		window.addObject(new FlatShape(new MyBufferedImage(image), window.getView()),
				new CoordinateSystem(new Vec3(0, 5, 0), new Vec3(0, -1, 0), new Vec3(0, 0, 1)),
				"Flat Shape", null);
		window.updateImage();
	}
}
