// Stand-in for Art of Illusion: gives the colour a mesh is drawn in.
package artofillusion.view;

import artofillusion.math.RGBColor;

public interface VertexShader {

	RGBColor getColor();
}
