/*
 * Drives the list screen into the add screen through InsertBtn and into the edit screen by tapping
 * a row. It checks saving, validation, scanning, speech input, opening web addresses and deleting
 * against both the screens and the barcode table. The list controller is paused and stopped before
 * the next activity is built, then restarted and resumed to show the list reloads on return. Scan
 * and speech replies are fed back with receiveResult after the request code of the started
 * activity is checked.
 */
package tw.com.welvavan.barcodesave;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.welvavan.barcodesave.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import tw.com.welvavan.barcodesave.Menu.BarcodeSaveListEditMenu;
import tw.com.welvavan.barcodesave.Menu.BarcodeSaveListMenu;
import tw.com.welvavan.barcodesave.Menu.BarcodeSaveMenu;
import tw.com.welvavan.barcodesave.SQLLite.Barcode;

/** The add and edit screens, reached from the list that the launcher starts. */
@RunWith(RobolectricTestRunner.class)
public class EditMenusTest {
	/**
	 * Reads the table in id order as description|content|whether date_created is set, each row
	 * ending in ;. One saved row gives milk|4710000000001|true;.
	 */
	private static String db() {
		SQLiteDatabase db = new Barcode(app()).getReadableDatabase();
		Cursor c = db.rawQuery("select description, content, date_created from barcode order by id", null);
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext())
			rows.append(c.getString(0) + "|" + c.getString(1) + "|" + (c.getString(2) != null) + ";");
		c.close();
		db.close();
		return rows.toString();
	}

	private static Activity addScreen(ActivityController<BarcodeSaveListMenu> list) {
		click(list.get(), R.id.InsertBtn);
		// The list is paused and stopped as when another activity covers it, so a later restart
		// and resume can be observed.
		list.pause().stop();
		return next(list.get(), BarcodeSaveMenu.class).get();
	}

	private static void answer(Activity a, int button, int request, Intent result) {
		click(a, button);
		// The request code shows which field the reply fills: 1 for MicBtn and 2 for MicBtn2
		// below.
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(request, asked.requestCode);
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, result);
	}

	private static Intent said(String... answers) {
		return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(asList(answers)));
	}

	@Test
	public void insertSavesTheEntryAndTheListShowsItOnReturn() {
		ActivityController<BarcodeSaveListMenu> list = launch();
		Activity add = addScreen(list);
		// Saving with both fields empty shows a warning and keeps the screen open.
		click(add, R.id.SaveBtn);
		assertEquals(str(R.string.dlg_message_9), message());
		assertFalse(add.isFinishing());
		type(add, R.id.DescFld, "milk");
		type(add, R.id.ContentFld, "4710000000001");
		click(add, R.id.SaveBtn);
		assertTrue(add.isFinishing());
		// The saved row gets a creation date even though none was typed.
		assertEquals("milk|4710000000001|true;", db());
		list.restart().resume();
		assertEquals(asList("milk / 4710000000001"), rows(list.get()));
	}

	@Test
	public void scanTurnsTheLightOffAndFillsTheContent() {
		ActivityController<BarcodeSaveListMenu> list = launch();
		click(list.get(), R.id.LightBtn);
		assertNotNull(BarcodeSaveListMenu.cam);
		Activity add = addScreen(list);
		Intent scanned = new Intent().putExtra("SCAN_RESULT", "4710000000002");
		click(add, R.id.ScanBtn);
		// Opening the scanner clears the camera that LightBtn set and turns the light flag off.
		assertNull(BarcodeSaveListMenu.cam);
		assertFalse(BarcodeSaveListMenu.bLightStatus);
		IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", asked.intent.getAction());
		shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK, scanned);
		assertEquals("4710000000002", text(add, R.id.ContentFld));
	}

	@Test
	public void micFillsTheDescriptionAndMic2InsertsAtTheCursor() {
		Activity add = addScreen(launch());
		answer(add, R.id.MicBtn, 1, said("milk", "silk"));
		// choose picks from the recognised answers, and index 1 is silk.
		choose(1);
		assertEquals("silk", text(add, R.id.DescFld));
		EditText content = (EditText) add.findViewById(R.id.ContentFld);
		content.setText("helloworld");
		// With the cursor after hello, the chosen answer is inserted there with its spaces, giving
		// hello there world.
		content.setSelection(5);
		answer(add, R.id.MicBtn2, 2, said(" there "));
		choose(0);
		assertEquals("hello there world", content.getText().toString());
	}

	@Test
	public void goOpensAWebAddressAndWarnsWithoutOne() {
		Activity add = addScreen(launch());
		type(add, R.id.ContentFld, "4710000000001");
		// Content that is not a web address only warns and starts nothing.
		click(add, R.id.GoBtn);
		assertEquals(str(R.string.dlg_message_10), message());
		assertNull(shadowOf(add).getNextStartedActivity());
		type(add, R.id.ContentFld, "http://example.com");
		click(add, R.id.GoBtn);
		Intent view = shadowOf(add).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://example.com"), view.getData());

		save("site", "http://example.org", "2020-01-01 10:00:00");
		Activity edit = editScreen(launch(), 0);
		click(edit, R.id.GoBtn);
		assertEquals(Uri.parse("http://example.org"), shadowOf(edit).getNextStartedActivity().getData());
		// On the edit screen, Go also closes the screen after starting the view intent.
		assertTrue(edit.isFinishing());
	}

	private static Activity editScreen(ActivityController<BarcodeSaveListMenu> list, int position) {
		shadowOf((ListView) list.get().findViewById(R.id.lvDynamic)).performItemClick(position);
		list.pause().stop();
		return next(list.get(), BarcodeSaveListEditMenu.class).get();
	}

	@Test
	public void editUpdatesTheTappedRow() {
		save("a", "1", "2020-01-01 10:00:00");
		save("b", "2", "2020-01-02 10:00:00");
		ActivityController<BarcodeSaveListMenu> list = launch();
		// Position 1 is the older row, a, because the list shows the newest first.
		Activity edit = editScreen(list, 1);
		assertEquals("a", text(edit, R.id.DescFld));
		assertEquals("1", text(edit, R.id.ContentFld));
		// An empty description is rejected with the same warning as on the add screen.
		type(edit, R.id.DescFld, "");
		click(edit, R.id.SaveBtn);
		assertEquals(str(R.string.dlg_message_9), message());
		type(edit, R.id.DescFld, "A");
		type(edit, R.id.ContentFld, "11");
		click(edit, R.id.SaveBtn);
		assertTrue(edit.isFinishing());
		assertEquals("A|11|true;b|2|true;", db());
		list.restart().resume();
		assertEquals(asList("A / 11", "b / 2"), rows(list.get()));
	}

	@Test
	public void deleteAsksThenRemovesTheRow() {
		save("a", "1", "2020-01-01 10:00:00");
		save("b", "2", "2020-01-02 10:00:00");
		ActivityController<BarcodeSaveListMenu> list = launch();
		Activity edit = editScreen(list, 0);
		click(edit, R.id.DeleteBtn);
		assertEquals(str(R.string.dlg_message_13), message());
		// The negative button keeps both rows; only the positive button deletes the row and closes
		// the screen.
		press(BUTTON_NEGATIVE);
		assertEquals(2, rows(list.get()).size());
		click(edit, R.id.DeleteBtn);
		press(BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
		assertEquals("a|1|true;", db());
		// The list shows the deletion without being restarted.
		assertEquals(asList("a / 1"), rows(list.get()));
	}
}
