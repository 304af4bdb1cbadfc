import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * Plays the browser for an applet: loads the class named first, hands it the NAME=value arguments
 * as its parameters (names in any case, as in an applet tag; WIDTH and HEIGHT size it), calls
 * init() and start() and shows it in a window.
 */
public class AppletRunner
{
	public static void main(String[] args) throws Exception
	{
		final Map<String, String> parameters = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		for (int i = 1; i < args.length; i++)
			parameters.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));

		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return parameters.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});

		Frame frame = new Frame(args[0]);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { System.exit(0); }
		});
		frame.add(applet);
		applet.init();
		applet.start();
		frame.setSize(Integer.parseInt(parameters.getOrDefault("WIDTH", "500")), Integer.parseInt(parameters.getOrDefault("HEIGHT", "300")));
		frame.setVisible(true);
	}
}
