/*
 * Helpers that let tests act as a user under Robolectric: seed the database, launch the launcher
 * screen, follow screens it starts, click views and dialog entries, and read texts and list rows.
 * Clicks and dialog choices end by idling the main looper, so later reads see the settled screen
 * and the newest dialog.
 */
package tw.com.welvavan.barcodesave;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.com.welvavan.barcodesave.Menu.BarcodeSaveListMenu;
import tw.com.welvavan.barcodesave.SQLLite.Barcode;

/** Test helper: drives the app's screens as a user does, under Robolectric. */
public class Screens {
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static String str(int id) {
		return app().getString(id);
	}

	/** Saves a row through the app's own helper, as if an earlier run had saved it. */
	static void save(String description, String content, String date) {
		// Goes through the app's Barcode helper, so the row lands in the database the screens
		// read; the column keys must match that table's columns.
		SQLiteDatabase db = new Barcode(app()).getWritableDatabase();
		ContentValues v = new ContentValues();
		v.put("description", description);
		v.put("content", content);
		v.put("date_created", date);
		db.insert(Barcode.TABLE_NAME, null, v);
		db.close();
	}

	static ActivityController<BarcodeSaveListMenu> launch() {
		// Uses the package's launcher intent, as the home screen would, and setup() carries the
		// activity through create, start and resume before returning.
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return Robolectric.buildActivity(BarcodeSaveListMenu.class, launcher).setup();
	}

	/** The screen that a started its own activity with: the one Android would start. */
	static <T extends Activity> ActivityController<T> next(Activity a, Class<T> cls) {
		Intent started = shadowOf(a).getNextStartedActivity();
		// Compares class names so a test fails with a clear message when a click started some
		// other screen; the started intent, extras included, is then replayed.
		if (!cls.getName().equals(started.getComponent().getClassName()))
			throw new AssertionError(started + " does not start " + cls.getName());
		return Robolectric.buildActivity(cls, started).setup();
	}

	static void idle() {
		// Runs every task queued on the paused main looper, such as posted clicks and dialog
		// shows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static AlertDialog dialog() {
		idle();
		// Idles first so a dialog shown by a just-queued task counts as the latest; null if none
		// has been shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		// String.valueOf turns the CharSequence message into text, giving "null" when there is
		// none.
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	static void press(int which) {
		// which is a DialogInterface button constant, for example AlertDialog.BUTTON_POSITIVE.
		dialog().getButton(which).performClick();
		idle();
	}

	static void choose(int item) {
		// item is a zero-based index into the dialog's list of items.
		shadowOf(dialog()).clickOnItem(item);
		idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly, with no key events, and does not idle the looper.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The list's rows as "description / content". */
	static List<String> rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.lvDynamic);
		List<String> rows = new ArrayList<String>();
		// Each adapter item's toString puts description and content on separate lines; joining
		// them with " / " makes a one-line row that is easy to compare.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getItem(i).toString().replace("\n", " / "));
		return rows;
	}
}
