// Stand-in for Art of Illusion: plays the host that loads the plug-in, runs its tools and shows one view.
package artofillusion;

import java.io.File;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ArtOfIllusion {

	static ApplicationPreferences preferences = new ApplicationPreferences();

	public static ApplicationPreferences getPreferences() {
		return preferences;
	}

	/**
	 * Creates the classes in extensions.xml, selects each tool and writes the view to args[0].
	 */
	public static void main(String[] args) throws Exception {
		NodeList plugins = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(ArtOfIllusion.class.getResourceAsStream("/extensions.xml"))
				.getElementsByTagName("plugin");
		LayoutWindow window = new LayoutWindow(new Scene());
		for (int i = 0; i < plugins.getLength(); i++) {
			Object plugin = Class.forName(((Element) plugins.item(i)).getAttribute("class"))
					.newInstance();
			if (plugin instanceof ModellingTool)
				((ModellingTool) plugin).commandSelected(window);
		}
		ImageIO.write(window.getView().getImage(), "png", new File(args[0]));
		System.exit(0);
	}
}
