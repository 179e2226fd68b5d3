/*
 * Lets the user pick a date and hands it back to the activity that launched this one. The date
 * picker starts on today's date. The confirm button puts the chosen date, formatted as yyyy-MM-dd,
 * into the "DATE_RESULT" extra of the launching intent. The cancel button puts an empty string
 * there instead. Both report RESULT_OK and then close the activity.
 */
package tw.com.welvavan.barcodesave.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import eric.date.GetDateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import tw.com.welvavan.barcodesave.R;

/**
 * 日期小案例
 *
 */
@SuppressWarnings("deprecation")
public class MyDateDialog extends Activity implements DatePicker.OnDateChangedListener, View.OnClickListener {
 
	private DatePicker datePicker;
	private Button sureBtn;
     
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    
		setContentView(R.layout.datetimemenu);    
		sureBtn = (Button) this.findViewById(R.id.SureBtn);
	    sureBtn.setOnClickListener(this);   
	    Button Cancelbtn = (Button) this.findViewById(R.id.CancelBtn);
	    Cancelbtn.setOnClickListener(this);
		datePicker = (DatePicker) this.findViewById(R.id.datepicker);
		// DatePicker months run from 0 to 11, so one is subtracted from today's month. Date
		// changes are reported to this activity, whose handler ignores them.
		datePicker.init(Integer.parseInt(GetDateTime.getTodayYearW()), Integer.parseInt(GetDateTime.getTodayMonth())-1, Integer.parseInt(GetDateTime.getTodayDay()), this);
	}
  
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		 
	}
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		
	}

	@Override
	public void onClick(View v){
    	Intent intent;
		switch(v.getId()){    
        case R.id.SureBtn:
        	Calendar cal = Calendar.getInstance();
    		// The picker's zero-based month matches Calendar's, so it passes through unchanged;
    		// the time-of-day is dropped by the format.
    		cal.set(this.datePicker.getYear(), 
        				this.datePicker.getMonth(),
        				this.datePicker.getDayOfMonth());
    		@SuppressLint("SimpleDateFormat") 
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    		intent = getIntent();
  		    intent.putExtra("DATE_RESULT", sdf.format(cal.getTime()));
      		this.setResult(Activity.RESULT_OK, intent);
        	break;  
        case R.id.CancelBtn:
        	intent = getIntent();
  		    // Cancel also reports RESULT_OK, so the caller detects it only by the empty string.
  		    intent.putExtra("DATE_RESULT", "");
      		this.setResult(Activity.RESULT_OK, intent);
        	break;
		}
		// Any click reaching this handler closes the activity, even one from an unlisted view.
		this.finish();
    }
}
