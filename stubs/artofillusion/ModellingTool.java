// Stand-in for Art of Illusion: a command of the Tools menu.
package artofillusion;

public interface ModellingTool {

	String getName();

	void commandSelected(LayoutWindow window);
}
