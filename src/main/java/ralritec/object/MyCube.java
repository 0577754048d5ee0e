/*
 * A Cube that also acts as a PhysicalShape, so the physics can read the box's own triangle mesh as
 * one convex part, with the cube's vertex numbering.
 */
package ralritec.object;

import artofillusion.Scene;
import artofillusion.object.Cube;

import ralritec.physics.ConvexTriangles;
import ralritec.physics.PhysicalShape;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A box that takes part in the physics as one convex part.
 */
public class MyCube extends Cube implements PhysicalShape {

	public MyCube(double xsize, double ysize, double zsize) {
		super(xsize, ysize, zsize);
	}

	public MyCube(DataInputStream in, Scene theScene) throws IOException {
		super(in, theScene);
	}

	public ConvexTriangles getConvexTriangles() {
		ConvexTriangles c = new ConvexTriangles();
		// A box is convex, so putting all of its faces into the single part that set makes keeps
		// that part convex.
		c.set(convertToTriangleMesh(0));
		return c;
	}
}
