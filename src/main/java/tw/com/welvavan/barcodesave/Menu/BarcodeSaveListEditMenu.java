/*
 * Lets the user edit, open or delete one saved barcode entry that was picked on the list screen.
 * It reads that pick through static fields of BarcodeSaveListMenu: viewAdapter and selectedIndex
 * give the displayed text, hMsgMap turns that list position into the database row id, and barcode
 * supplies the database helper. onCreate fills the two text fields from the item text. onClick
 * sends the three buttons to opening the content as a URI, to updBarcode or to delBarcode, and
 * closes the screen after each success. selectedIndex must be set before this activity starts.
 */
package tw.com.welvavan.barcodesave.Menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

import tw.com.welvavan.barcodesave.R;

public class BarcodeSaveListEditMenu extends Activity implements View.OnClickListener{
	private AdView adView;
	/**
	 * These fields hold the editable description and content, which are read back when Save or Go
	 * is pressed.
	 */
	EditText wDescription;
	EditText wContent;


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcodesavelisteditmenu);
		//Ads
		// 在 onCreate 方法中建立廣告view
        this.adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        

        // 當 adView 準備好後讓他取得廣告
        LinearLayout layout = (LinearLayout) findViewById(R.id.AdLayout);
        layout.addView(adView);
        adView.loadAd(new AdRequest());
        Button saveBtn=(Button)findViewById(R.id.SaveBtn);
        Button goBtn=(Button)findViewById(R.id.GoBtn);
        Button deleteBtn=(Button)findViewById(R.id.DeleteBtn);
        wDescription = (EditText) findViewById( R.id.DescFld );
        wContent = (EditText) findViewById( R.id.ContentFld );
        saveBtn.setOnClickListener(this);
        goBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        String _sSelectItem=(String) BarcodeSaveListMenu.viewAdapter.getItem(BarcodeSaveListMenu.selectedIndex);
		// The item text is split at its first newline. For example, "Milk\n471234" gives the
		// description "Milk" and the content "471234". Anything after the first newline, including
		// further newlines, becomes the content.
		String _sDescription=_sSelectItem.substring(0, _sSelectItem.indexOf("\n"));
		String _sContent=_sSelectItem.substring(_sSelectItem.indexOf("\n")+1);
		wDescription.setText(_sDescription);
		wContent.setText(_sContent);
	}

	@Override
	public void onClick(View view)
    {
		switch(view.getId()){    
        case R.id.GoBtn:
        	try
        	{
    			// If no installed app can handle the parsed URI, startActivity throws and the
    			// warning is shown instead. finish runs only after a successful launch.
    			Uri uri = Uri.parse(wContent.getText().toString());
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
				finish();
    		 }catch(Exception e)
    		 {
    			 new AlertDialog.Builder(BarcodeSaveListEditMenu.this)
    			 .setTitle(R.string.dlg_title_warning)
    		     .setMessage(R.string.dlg_message_10)
    		     .setPositiveButton(R.string.btn_close,null)
    		     .show();
    		 }
        	break;        
        case R.id.SaveBtn:
        	String _sDescription=wDescription.getText().toString();
        	String _sContent=wContent.getText().toString();
        	// Only an exactly empty description is rejected. A description made only of spaces is
        	// still saved.
        	if (_sDescription.equals(""))
        	{
        		new AlertDialog.Builder(BarcodeSaveListEditMenu.this)
      			 .setTitle(R.string.dlg_title_warning)
      		     .setMessage(R.string.dlg_message_9)
      		     .setPositiveButton(R.string.btn_close,null)
      		     .show(); 
        	}
        	else	
        	{
        		try 
    			{
        			// hMsgMap maps the list position to the row id. A missing key unboxes null,
        			// which throws, so the catch below shows the exception text and the screen
        			// stays open.
        			updBarcode(BarcodeSaveListMenu.hMsgMap.get(BarcodeSaveListMenu.selectedIndex),_sDescription,_sContent);
        			finish();
    			 } catch (Exception e)
    			 {
    				 new AlertDialog.Builder(BarcodeSaveListEditMenu.this)
   	    			 .setTitle(R.string.dlg_title_warning)
   	    		     .setMessage(e.toString())
   	    		     .setPositiveButton(R.string.btn_close,null)
   	    		     .show(); 
    			 }
        	}
        	break;
        case R.id.DeleteBtn:
        	new AlertDialog.Builder( BarcodeSaveListEditMenu.this )
            .setTitle( R.string.dlg_title_confirm )
            .setMessage( R.string.dlg_message_13 )
            .setPositiveButton( R.string.btn_sure, new DialogInterface.OnClickListener(){
                	@Override
                	public void onClick(DialogInterface dialog, int id)
                	{
                		try
                		{
                			// The row is deleted from the database before the entry is removed
                			// from the list. If the delete throws, the list keeps its entry.
                			delBarcode(BarcodeSaveListMenu.hMsgMap.get(BarcodeSaveListMenu.selectedIndex));
                			BarcodeSaveListMenu.viewAdapter.remove(BarcodeSaveListMenu.selectedIndex);
                			finish();
                		 }catch(Exception e)
                		 {
                			 new AlertDialog.Builder(BarcodeSaveListEditMenu.this)
                			 .setTitle(R.string.dlg_title_warning)
                		     .setMessage(e.toString())
                		     .setPositiveButton(R.string.btn_close,null)
                		     .show();
                		 }
            		}
            }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            	@Override
            	public void onClick(DialogInterface dialog, int id)
            	{
                dialog.dismiss();
            }
            }).show();
        	break;
		}
    }
    
    /**
     * The ad view is released before the activity's own teardown.
     */
    public void onDestroy(){
        adView.destroy();
        super.onDestroy();
    }
    
    //更新資料庫Barcode資料表
  	private void updBarcode(int iID,String sDescription,String sContent)throws Exception{
  		SQLiteDatabase db = null;
  		try {
  			db =BarcodeSaveListMenu.barcode.getWritableDatabase();
  			
  			//2.Edit the rows
  			@SuppressLint("SimpleDateFormat") 
  			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  	    	Date date = new Date();
  	    	ContentValues values=new ContentValues();
  			values.put("description",sDescription);
  			values.put("content",sContent);
  			values.put("date_created",dateFormat.format(date));
  			// The where clause is built from the integer id. If no row has that id, nothing is
  			// updated and no exception is raised.
  			db.update("barcode",values,"id="+iID,null);	
  		}catch(Exception e){
  			// Any database failure is wrapped and rethrown so the caller's catch shows it. The
  			// finally block closes the database whether or not the update succeeded.
  			throw new Exception(e);
  		}finally{
  			if(db!=null && db.isOpen()){
  				db.close();
  			}
  		}
  	}
  	
  	//刪除資料庫Barcode資料表
  	private void delBarcode(int iID)throws Exception{
  		SQLiteDatabase db = null;
  		try {
  			db =BarcodeSaveListMenu.barcode.getWritableDatabase();
  			
  			//1.Delete the rows
  			db.delete("barcode","id="+iID,null);	
  		}catch(Exception e){
  			throw new Exception(e);
  		}finally{
  			if(db!=null && db.isOpen()){
  				db.close();
  			}
  		}
  	}
    
}
