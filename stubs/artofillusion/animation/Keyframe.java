// Stand-in for Art of Illusion: a pose of an object.
package artofillusion.animation;

public interface Keyframe {
}
