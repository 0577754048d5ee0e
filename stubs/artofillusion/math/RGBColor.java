// Stand-in for Art of Illusion: a colour of three components from 0 to 1.
package artofillusion.math;

public class RGBColor {

	public float red, green, blue;

	public RGBColor(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
