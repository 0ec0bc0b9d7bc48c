// The start: plays the AIR runtime's part on Robolectric, passing each element of -Dcalls (a JSON
// array) to callFunction and printing each status event as "code level".
import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.alsalin.duokuane.GLExtension;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric so an Activity exists on a plain JVM; start it as a test with -Dcalls
 * set.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost
{
	@Test
	public void run() throws Exception
	{
		// Set the host's statics before the extension starts, since it reaches the activity and
		// the listener only through them.
		FREContext.activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext.statusListener = (code, level) -> System.out.println(code + " " + level);
		GLExtension extension = new GLExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		// Missing -Dcalls gives an empty array, so nothing is called; an object element is passed
		// on as its JSON text.
		JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
		for (int i = 0; i < calls.length(); i++)
		{
			FREObject[] args = {new FREObject(calls.get(i).toString())};
			context.getFunctions().get("callFunction").call(context, args);
		}
		context.dispose();
		extension.dispose();
	}
}
