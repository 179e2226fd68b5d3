/*
 * Screen for entering one record, a description and a content text, and saving it as a database
 * row. Content can be typed, filled from a barcode scan, or extended by inserting speech results
 * at the cursor. The description can be filled by picking a speech result. onClick launches the
 * scanner or recognizer with request codes 0, 1 or 2, and onActivityResult routes each result back
 * to the matching field. The camera, the light flag and the database helper are static state owned
 * by BarcodeSaveListMenu and shared with that screen.
 */
package tw.com.welvavan.barcodesave.Menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tw.com.welvavan.barcodesave.R;
import tw.com.welvavan.barcodesave.SQLLite.Barcode;

public class BarcodeSaveMenu  extends Activity implements
		View.OnClickListener {
	/**
	 * Set in onCreate; onClick and the result handlers assume onCreate has already run.
	 */
	EditText wDescription;
	EditText wContent;
	private AdView adView;
	
	/**
	 * Dispatches on the clicked view's id; each case matches one of the five buttons registered in
	 * onCreate.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ScanBtn:
			try {
				// kill the flashlight
				if (BarcodeSaveListMenu.cam != null) {
					// The flash is switched off before release, and the static reference is
					// cleared afterwards, so later null checks see that no camera is held.
					Camera.Parameters params = BarcodeSaveListMenu.cam
							.getParameters();
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					BarcodeSaveListMenu.cam.setParameters(params);
					BarcodeSaveListMenu.cam.release();
					BarcodeSaveListMenu.cam = null;
				}
				// Cleared even when no camera was open, so the flag always reads off once scanning
				// starts.
				BarcodeSaveListMenu.bLightStatus = false;

				// Request code 0 routes the result to the scan branch; if no installed activity
				// handles this action, the launch throws and the catch below shows the scan error
				// dialog.
				Intent intent = new Intent("com.google.zxing.client.android.SCAN");
				startActivityForResult(intent, 0);
			} catch (Exception e) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.dlg_title_scan_error)
						.setMessage(R.string.dlg_message_1)
						.setPositiveButton(R.string.btn_close, null).show();
			}
			break;
		case R.id.GoBtn:
			// To access a page
			String _sContent = wContent.getText().toString();
			if (_sContent.equals("") || _sContent.indexOf("http") == -1) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.dlg_title_warning)
						.setMessage(R.string.dlg_message_10)
						.setPositiveButton(R.string.btn_close, null).show();
			}
			else {
				Uri uri = Uri.parse(wContent.getText().toString());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			break;
		case R.id.SaveBtn:
			String _sDescription = wDescription.getText().toString();
			String _sContent2 = wContent.getText().toString();
			// Only the description is required; an empty content is saved as an empty string.
			if (_sDescription.equals("")) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.dlg_title_warning)
						.setMessage(R.string.dlg_message_9)
						.setPositiveButton(R.string.btn_close, null).show();
			}
			else {
				try {
					// finish runs only after a successful insert; on failure the exception text is
					// shown and the entered values stay on screen.
					addBarcode(_sDescription, _sContent2);
					finish();
				}
				catch (Exception e) {
					new AlertDialog.Builder(this)
							.setTitle(R.string.dlg_title_warning)
							.setMessage(e.toString())
							.setPositiveButton(R.string.btn_close, null).show();
				}
			}
			break;
		case R.id.MicBtn:
			try {
				// Request code 1 sends the recognized text to the description field.
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.message_1));
			      
				startActivityForResult(intent, 1);
			}
			catch (Exception e) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.dlg_title_warning)
						.setMessage(R.string.dlg_message_19)
						.setPositiveButton(R.string.btn_close, null)
						.show();
			}
			break;
		case R.id.MicBtn2:
			try {
				// Request code 2 inserts the recognized text into the content field at the cursor
				// instead.
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.message_1));
			      
				startActivityForResult(intent, 2);
			}
			catch (Exception e) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.dlg_title_warning)
						.setMessage(R.string.dlg_message_19)
						.setPositiveButton(R.string.btn_close, null)
						.show();
			}
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed results fall through every inner check and leave the fields
		// unchanged.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// The scanned text replaces the whole content field.
				String contents = intent.getStringExtra("SCAN_RESULT");
				// Handle successful scan
				wContent.setText(contents);
			}
		}
		else if (requestCode == 1) {
			 if (resultCode == RESULT_OK) {
				 // Let the user pick one of the strings the recognizer thought it could have heard
				 ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				 // The list is copied into an array because the single-choice dialog takes an
				 // array; it is final so the listener can read it, and -1 means no item starts
				 // selected.
				 final String[]	_sItem = new String[result.size()]; 
				 for (int i=0; i<result.size(); i++) {
					 _sItem[i] = result.get(i);
				 }
		
				 new AlertDialog.Builder(this)
					.setTitle(R.string.dlg_title_item)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(_sItem, -1, new DialogInterface.OnClickListener() {
			           	public void onClick(DialogInterface dialog, int item) {
		
			           		// Replaces the description entirely, unlike the content branch, which
			           		// inserts.
			           		wDescription.setText(_sItem[item]);
			           		
			           		dialog.dismiss();
					}})
					.show();
			 }
		}
		else if (requestCode == 2) {
			 if (resultCode == RESULT_OK) {
				 // Let the user pick one of the strings the recognizer thought it could have heard
				 ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				 final String[]	_sItem = new String[result.size()]; 
				 for (int i=0; i<result.size(); i++) {
					 _sItem[i] = result.get(i);
				 }
		
				 new AlertDialog.Builder(this)
					.setTitle(R.string.dlg_title_item)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(_sItem, -1, new DialogInterface.OnClickListener() {
			           	public void onClick(DialogInterface dialog, int item) {
		
			           		// get cursor's position 
			           		int _iCursorPosition = wContent.getSelectionStart();

			           		// get wContent original data
			           		String _sOriData = wContent.getText().toString();
			           		  
			           		// Splits the text at the cursor and puts the choice in between; for
			           		// example, "abcd" with the cursor at 2 and the choice "XY" becomes
			           		// "abXYcd".
			           		String _sPreData = _sOriData.substring(0, _iCursorPosition);
			           		String _sPostData = "";
			           		if (_sOriData.length() != _iCursorPosition)
			           			_sPostData = _sOriData.substring(_iCursorPosition);
			           		
			           		StringBuffer _sb = new StringBuffer();
			           		_sb.append(_sPreData);
			           		_sb.append(_sItem[item]);
			           		_sb.append(_sPostData);
			           		wContent.setText(_sb.toString());
			           		
					 		// Set cursor at the end
			           		wContent.setSelection(wContent.getText().toString().length());
			           		
			           		dialog.dismiss();
		
					}})
					.show();
			 }
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or every lookup returns null.
		setContentView(R.layout.barcodesavemenu);
		
		// Create an ad.
	    adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout)findViewById(R.id.AdLayout);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);		
		
		Button _ScanBtn = (Button) findViewById(R.id.ScanBtn);
		Button _GoBtn = (Button) findViewById(R.id.GoBtn);
		Button _SaveBtn = (Button) findViewById(R.id.SaveBtn);
		Button _MicBtn = (Button) findViewById(R.id.MicBtn);
		Button _MicBtn2 = (Button) findViewById(R.id.MicBtn2);

		wDescription = (EditText) findViewById(R.id.DescFld);
		wContent = (EditText) findViewById(R.id.ContentFld);

		_ScanBtn.setOnClickListener(this);
		_GoBtn.setOnClickListener(this);
		_SaveBtn.setOnClickListener(this);
		_MicBtn.setOnClickListener(this);
		_MicBtn2.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed before the superclass tears down the activity.
		adView.destroy();
		super.onDestroy();
	}
	
	/**
	 ********************************************************************************
	 * Object add BARCODE start.
	 *******************************************************************************/
	private void addBarcode(String sDescription, String sContent) throws Exception {
		// Declared outside the try so the finally block can close it.
		SQLiteDatabase db = null;
		
		try {
			// Uses the helper held statically by BarcodeSaveListMenu; if that field is still null,
			// the resulting exception is wrapped and rethrown like any other failure.
			db = BarcodeSaveListMenu.barcode.getWritableDatabase();
			
			// Fixed-width fields, largest unit first, make these stored strings sort in time
			// order; the device's default time zone is used.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			
	        ContentValues values = new ContentValues();
	        values.put("description", sDescription);
	        values.put("content", sContent);
	        values.put("date_created", dateFormat.format(date));
	        
			// insertOrThrow raises an exception on a failed insert instead of returning -1, so the
			// caller's dialog reports it.
			db.insertOrThrow(Barcode.TABLE_NAME, null, values);
		}
		catch (Exception e) {
			// Wraps every failure in a plain Exception so the caller can show its text.
			throw new Exception(e);
		}
		finally {
			// Runs on both success and failure, so the database is closed after every attempt.
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}
}
