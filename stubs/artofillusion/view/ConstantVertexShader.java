// Stand-in for Art of Illusion: one colour for the whole mesh.
package artofillusion.view;

import artofillusion.math.RGBColor;

public class ConstantVertexShader implements VertexShader {

	RGBColor color;

	public ConstantVertexShader(RGBColor color) {
		this.color = color;
	}

	public RGBColor getColor() {
		return color;
	}
}
