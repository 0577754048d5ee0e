package ralritec.physics;

/**
 * A shape that takes part in the physics as convex parts.
 */
public interface PhysicalShape {

	ConvexTriangles getConvexTriangles();
}
