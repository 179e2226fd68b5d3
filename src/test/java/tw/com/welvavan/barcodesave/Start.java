/*
 * Starts whatever activity the package declares as its launcher, as a JUnit test, then prints its
 * title, page field and total-page label, each list row, and any dialog still showing to standard
 * output. It asserts nothing; the output is for reading.
 */
package tw.com.welvavan.barcodesave;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as Android would (its launcher activity, under Robolectric) and prints its screen: mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		android.content.Context c = RuntimeEnvironment.getApplication();
		Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		// Resolves the launcher class by name rather than naming it, so the test follows the
		// manifest; asSubclass throws if that class is no Activity.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(cls, launch).setup().get();
		System.out.println("== " + a.getTitle() + " ==");
		System.out.println("Page " + ((TextView) a.findViewById(R.id.PageEdit)).getText() + " of "
				+ ((TextView) a.findViewById(R.id.TotPageLabel)).getText());
		ListView list = (ListView) a.findViewById(R.id.lvDynamic);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println("  " + list.getAdapter().getItem(i).toString().replace("\n", " / "));
		// Null when no dialog has been shown; isShowing skips one already dismissed.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing())
			System.out.println("[dialog] " + org.robolectric.Shadows.shadowOf(d).getTitle() + ": "
					+ org.robolectric.Shadows.shadowOf(d).getMessage());
	}
}
