package ralritec;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * ARGB image that keeps a copy of its pixels for ImageStroke; call update() after drawing on it.
 */
public class MyBufferedImage extends BufferedImage {

	int[] pixels;

	public MyBufferedImage(int width, int height) {
		super(width, height, TYPE_INT_ARGB);
		update();
	}

	public MyBufferedImage(BufferedImage image) {
		this(image.getWidth(), image.getHeight());
		createGraphics().drawImage(image, 0, 0, null);
		update();
	}

	public void update() {
		pixels = getRGB(0, 0, getWidth(), getHeight(), null, 0, getWidth());
	}

	public void clear() {
		setRGB(0, 0, getWidth(), getHeight(), new int[getWidth() * getHeight()], 0, getWidth());
		update();
	}

	boolean inside(int x, int y) {
		return x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
	}

	boolean isOpaque(int x, int y) {
		return inside(x, y) && pixels[y * getWidth() + x] >>> 24 != 0;
	}

	/**
	 * Copies a non-transparent source pixel; targets outside the image are skipped.
	 */
	public void copyPixel(BufferedImage src, int xFrom, int yFrom, int xTo, int yTo) {
		int argb = src.getRGB(xFrom, yFrom);
		if (argb >>> 24 != 0 && inside(xTo, yTo))
			setRGB(xTo, yTo, argb);
	}

	public void fillPixel(BufferedImage src, int xFrom, int yFrom, int xTo, int yTo, Color color) {
		if (src.getRGB(xFrom, yFrom) >>> 24 != 0 && inside(xTo, yTo))
			setRGB(xTo, yTo, color.getRGB());
	}
}
