/*
 * Checks the list screen: rows newest first with an icon by kind, 30 rows per page, and warnings
 * past either end. It also covers case-insensitive search on description or content, speech input
 * for the condition, and a sort choice saved to bs_sort.txt and read at the next start. Clearing,
 * the torch, and export to and import from TextBook.xls in the pos folder under sUserProfile are
 * tested too.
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
import android.hardware.Camera;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.welvavan.barcodesave.Menu.BarcodeSaveListMenu;

/** The list screen, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class ListMenuTest {
	private static File pos(String name) {
		return new File(BarcodeSaveListMenu.sUserProfile + "/pos/" + name);
	}

	@Before
	public void freshInstall() {
		// Deleting the saved sort choice and the spreadsheet makes each test start as a first
		// install, whatever an earlier test left behind.
		pos("bs_sort.txt").delete();
		pos("TextBook.xls").delete();
	}

	@Test
	public void listShowsRowsNewestFirstWithTheirIcons() {
		save("site", "http://example.com", "2020-01-01 10:00:00");
		save("note", "plain text", "2020-01-02 10:00:00");
		Activity a = launch().get();
		assertEquals(asList("note / plain text", "site / http://example.com"), rows(a));
		assertEquals("1", text(a, R.id.PageEdit));
		assertEquals("1", text(a, R.id.TotPageLabel));
		ListView list = (ListView) a.findViewById(R.id.lvDynamic);
		// Plain text gets the text icon and a web address the www icon.
		assertEquals(R.drawable.text32, icon(list, 0));
		assertEquals(R.drawable.www32, icon(list, 1));
	}

	private static int icon(ListView list, int position) {
		TextView t = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_textView1);
		// getCreatedFromResId gives the resource id of the left compound drawable, so it can be
		// compared with R.drawable values.
		return shadowOf(t.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void emptyListSaysNoData() {
		Activity a = launch().get();
		assertTrue(rows(a).isEmpty());
		// An empty table shows the no-data message at launch.
		assertEquals(str(R.string.dlg_db_message_5), message());
	}

	@Test
	public void pagingMovesOnePageAndWarnsPastEitherEnd() {
		// 31 rows make two pages: 30 on the first and the oldest row, d0, alone on the second.
		for (int i = 0; i < 31; i++)
			save("d" + i, "c" + i, String.format("2020-01-01 10:00:%02d", i));
		Activity a = launch().get();
		assertEquals("2", text(a, R.id.TotPageLabel));
		assertEquals(30, rows(a).size());
		click(a, R.id.RightBtn);
		assertEquals("2", text(a, R.id.PageEdit));
		assertEquals(asList("d0 / c0"), rows(a));
		click(a, R.id.RightBtn);
		assertEquals(str(R.string.dlg_message_14), message());
		click(a, R.id.LeftBtn);
		assertEquals("1", text(a, R.id.PageEdit));
		assertEquals("d30 / c30", rows(a).get(0));
		click(a, R.id.LeftBtn);
		assertEquals(str(R.string.dlg_message_14), message());
	}

	@Test
	public void searchKeepsRowsWhoseDescriptionOrContentHoldsTheCondition() {
		save("apple pie", "recipe", "2020-01-01 10:00:00");
		save("shop", "apples", "2020-01-02 10:00:00");
		save("car", "wheel", "2020-01-03 10:00:00");
		Activity a = launch().get();
		// Searching resets the page to 1 even when another page number was typed.
		type(a, R.id.PageEdit, "2");
		type(a, R.id.CondFld, "APPLE");
		click(a, R.id.SearchBtn);
		assertEquals("1", text(a, R.id.PageEdit));
		assertEquals(asList("shop / apples", "apple pie / recipe"), rows(a));
	}

	@Test
	public void micFillsTheConditionWithThePickedAnswer() {
		Activity a = launch().get();
		// The table is empty, so the no-data dialog from launch is closed first.
		dialog().dismiss();
		click(a, R.id.MicBtn);
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(asList("bread", "bred")));
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, answer);
		choose(1);
		assertEquals("bred", text(a, R.id.CondFld));
	}

	@Test
	public void sortOrdersTheListAndIsReadBackAtTheNextStart() throws Exception {
		save("b", "z", "2020-01-01 10:00:00");
		save("c", "x", "2020-01-02 10:00:00");
		save("a", "y", "2020-01-03 10:00:00");
		Activity a = launch().get();
		// orders is indexed by the sort choice: 0 newest first, 1 oldest first, 2 by description
		// and 3 by content. The saved dates and values make all four orders different.
		String[][] orders = { { "a / y", "c / x", "b / z" }, { "b / z", "c / x", "a / y" },
				{ "a / y", "b / z", "c / x" }, { "c / x", "a / y", "b / z" } };
		for (int which : new int[] { 1, 0, 3, 2 }) {
			click(a, R.id.SortBtn);
			choose(which);
			assertEquals(asList(orders[which]), rows(a));
			// Each choice is written as its index on the first line of bs_sort.txt.
			assertEquals(which + "", Files.readAllLines(pos("bs_sort.txt").toPath()).get(0));
		}
		// The last choice, 2, is read back when a new list screen starts.
		assertEquals(asList(orders[2]), rows(launch().get()));
	}

	@Test
	public void clearAsksThenDeletesEveryRow() {
		save("a", "1", "2020-01-01 10:00:00");
		Activity a = launch().get();
		click(a, R.id.ClearBtn);
		// The negative button leaves the row. After the positive one, the row is deleted and a
		// second message confirms it.
		press(BUTTON_NEGATIVE);
		assertEquals(1, rows(a).size());
		click(a, R.id.ClearBtn);
		assertEquals(str(R.string.dlg_message_7), message());
		press(BUTTON_POSITIVE);
		assertEquals(str(R.string.dlg_db_message_3), message());
		assertTrue(rows(a).isEmpty());
		// A fresh launch shows that the table itself was emptied.
		assertTrue(rows(launch().get()).isEmpty());
	}

	@Test
	public void lightTurnsTheTorchOnAndOff() {
		Activity a = launch().get();
		click(a, R.id.LightBtn);
		Camera cam = BarcodeSaveListMenu.cam;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, cam.getParameters().getFlashMode());
		click(a, R.id.LightBtn);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, cam.getParameters().getFlashMode());
		// Turning the light off sets flash mode off, releases the camera and clears the static
		// field.
		assertTrue(shadowOf(cam).isReleased());
		assertNull(BarcodeSaveListMenu.cam);
	}

	@Test
	public void exportWritesTheShownRowsAndImportAddsThemBack() throws Exception {
		save("site", "http://example.com", "2020-01-01 10:00:00");
		save("note", "text", "2020-01-02 10:00:00");
		Activity a = launch().get();
		click(a, R.id.ExportBtn);
		File xls = pos("TextBook.xls");
		assertTrue(message().endsWith(xls.getPath()));
		Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
		// Three rows: the header and the two shown rows, newest first as on screen.
		assertEquals(3, sheet.getRows());
		assertEquals(str(R.string.rpt_head_1), sheet.getCell(0, 0).getContents());
		assertEquals(str(R.string.rpt_head_2), sheet.getCell(1, 0).getContents());
		assertEquals("note", sheet.getCell(0, 1).getContents());
		assertEquals("http://example.com", sheet.getCell(1, 2).getContents());
		click(a, R.id.ImportBtn);
		assertEquals(4, rows(a).size());
		// Import adds rows rather than replacing them, so each exported row now appears twice.
		assertEquals(2, Collections.frequency(rows(a), "site / http://example.com"));
	}

	@Test
	public void importWithoutTheFileNamesIt() {
		Activity a = launch().get();
		click(a, R.id.ImportBtn);
		// With no spreadsheet present, the message starts with the expected file path.
		assertTrue(message().startsWith(pos("TextBook.xls").getPath()));
	}

	@Test
	public void quitAndBackAskThenClose() {
		Activity a = launch().get();
		click(a, R.id.QuitBtn);
		assertEquals(str(R.string.dlg_message_11), message());
		press(BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		// The back key asks the same question as QuitBtn.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(str(R.string.dlg_message_11), message());
		press(BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}
}
