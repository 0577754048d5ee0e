// Stand-in for Art of Illusion: the one preference that the plug-in reads.
package artofillusion;

public class ApplicationPreferences {

	public double getInteractiveSurfaceError() {
		return 0.05;
	}
}
