/*
 * Runs the date and alert dialog activities under Robolectric and checks what each returns or
 * starts. It then opens the list screen over a version 1 database to check that its rows are kept.
 * The click, message, press, launch, app and rows helpers come from Screens.
 */
package tw.com.welvavan.barcodesave;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.welvavan.barcodesave.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.DatePicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import tw.com.welvavan.barcodesave.Dialog.MyAlertDialog;
import tw.com.welvavan.barcodesave.Dialog.MyDateDialog;
import tw.com.welvavan.barcodesave.Menu.BarcodeSaveListMenu;

/** The two dialog activities and the database upgrade. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private static Activity dateDialog() {
		// setup runs create, start and resume, so the picker holds its initial date before the
		// test reads it.
		return Robolectric.buildActivity(MyDateDialog.class, new Intent()).setup().get();
	}

	@Test
	public void dateDialogStartsAtTodayAndReturnsThePickedDate() {
		Activity a = dateDialog();
		DatePicker picker = (DatePicker) a.findViewById(R.id.datepicker);
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), picker.getYear());
		assertEquals(today.get(Calendar.MONTH), picker.getMonth());
		assertEquals(today.get(Calendar.DATE), picker.getDayOfMonth());
		// DatePicker months are zero-based, so 1 is February, and the result string must carry the
		// leap day 2024-02-29.
		picker.updateDate(2024, 1, 29);
		click(a, R.id.SureBtn);
		ShadowActivity s = shadowOf(a);
		assertEquals(Activity.RESULT_OK, s.getResultCode());
		assertEquals("2024-02-29", s.getResultIntent().getStringExtra("DATE_RESULT"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void dateDialogCancelReturnsAnEmptyDate() {
		Activity a = dateDialog();
		click(a, R.id.CancelBtn);
		// Cancel also reports RESULT_OK; only the empty DATE_RESULT marks it as cancelled.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("", shadowOf(a).getResultIntent().getStringExtra("DATE_RESULT"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void alertDialogShowsTheMessageAndOkStartsTheCallBackClass() {
		// CallBackClass names the activity that OK starts; without it, OK only finishes the
		// dialog.
		Intent intent = new Intent().putExtra("Message", "Stock is low").putExtra("CallBackClass",
				BarcodeSaveListMenu.class.getName());
		Activity a = Robolectric.buildActivity(MyAlertDialog.class, intent).setup().get();
		assertEquals("Stock is low", message());
		press(BUTTON_POSITIVE);
		assertEquals(BarcodeSaveListMenu.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		a = Robolectric.buildActivity(MyAlertDialog.class, new Intent().putExtra("Message", "Done")).setup().get();
		press(BUTTON_POSITIVE);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
	}

	@Test
	public void anOlderDatabaseKeepsItsRows() {
		// The older table has only description and content and is marked version 1. Its rows must
		// survive the app opening it with its own schema.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath("barcodesave.db"), null);
		old.execSQL("create table barcode(description TEXT, content TEXT)");
		old.execSQL("insert into barcode values('milk', '4710000000001')");
		old.execSQL("insert into barcode values('site', 'http://example.com')");
		old.setVersion(1);
		old.close();
		Activity a = launch().get();
		// Compared as sets, so only the rows are checked and not their order.
		assertEquals(new HashSet<String>(Arrays.asList("milk / 4710000000001", "site / http://example.com")),
				new HashSet<String>(rows(a)));
	}
}
