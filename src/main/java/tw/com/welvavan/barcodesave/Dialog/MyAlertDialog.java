/*
 * Shows an activity whose only visible content is an alert dialog with the message passed in the
 * launching Intent's "Message" extra. When the user presses the confirm button, it may start the
 * activity named by the "CallBackClass" extra, and then it always finishes itself.
 */
package tw.com.welvavan.barcodesave.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import tw.com.welvavan.barcodesave.R;

public class MyAlertDialog extends Activity {
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myalertdialog);
        Bundle bd=this.getIntent().getExtras();
		// Declared final so the button listener below can still read it after onCreate has
		// returned.
		final String _sCallBackClass=bd.getString("CallBackClass");
        new AlertDialog.Builder(this)
        .setIcon(R.drawable.information)
        .setTitle(R.string.dlg_title_show)
        .setMessage(bd.getString("Message"))
        .setPositiveButton(
        		R.string.btn_sure,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// If there is no callback class, the confirm button only closes this
                    	// screen.
                    	if (_sCallBackClass!=null)
            			{
                    		try {
            					// The extra must hold a fully qualified class name. A failed
            					// lookup or launch is only printed, and this screen still
            					// finishes.
            					Class c = Class.forName(_sCallBackClass);
            					Intent intent = new Intent(MyAlertDialog.this, c);
            					MyAlertDialog.this.startActivity(intent);
            					
            				} 
                    		catch (Exception e) {
                    			e.printStackTrace();
            				} 
            			}
                    	MyAlertDialog.this.finish();
                    	dialog.dismiss();       
                    }
                }
        )
        .show();
    }	

}
