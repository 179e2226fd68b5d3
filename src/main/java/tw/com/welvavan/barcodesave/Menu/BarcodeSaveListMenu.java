/*
 * Shows saved barcode records (a description and a content text) from the SQLite "barcode" table
 * in pages of 30 rows, filtered by the search field and ordered by one of four sort modes. Button
 * presses go through onClick; paging, search, sort and import all reload through doGetData.
 * doGetData counts the matching rows to set the total-page label, then queryBarcode fills
 * viewAdapter and hMsgMap for the page typed in the page field. The chosen sort mode is written to
 * bs_sort.txt in the "pos" folder on external storage, and loadSetup reads it back before the
 * first load in onCreate. Export writes the rows currently in the adapter to TextBook.xls in that
 * folder, and import reads the same file back and inserts each row as a new record.
 */
package tw.com.welvavan.barcodesave.Menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import tw.com.welvavan.barcodesave.R;
import tw.com.welvavan.barcodesave.SQLLite.Barcode;

public class BarcodeSaveListMenu extends Activity implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener 
{
	/**
	 * Banner created in onCreate and destroyed in onDestroy.
	 */
	private AdView adView;
    private ListView lvDynamic;
    /**
     * Each item is a single string "description\ncontent"; getView and genExcel split it at the
     * first newline, so items must keep that shape.
     */
    public static ViewAdapter viewAdapter;
    /**
     * Database helper created in onCreate; every query and write below opens a database from it
     * and closes it again in a finally block.
     */
    public static Barcode barcode = null;
    /**
     * Search text; when empty no filter is applied, otherwise rows match when description or
     * content contains the text.
     */
    public static EditText wCondition;
	/**
	 * Torch state: true only after the torch was switched on, and cam is non-null only while this
	 * class holds the camera.
	 */
	public static boolean bLightStatus = false;
	public static Camera cam = null;
	/**
	 * Evaluated once when the class loads; the "pos" folder beneath it holds both the sort file
	 * and the spreadsheet.
	 */
	public final static String sUserProfile=Environment.getExternalStorageDirectory().getPath();
	/**
	 * Maps a list position on the current page (0 to 29) to the row id; it is cleared and refilled
	 * on every doGetData.
	 */
	public static HashMap<Integer, Integer> hMsgMap = new HashMap<Integer, Integer>();
	/**
	 * Position of the last tapped row within the current page, -1 until a row is tapped.
	 */
	public static int selectedIndex = -1;
	/**
	 * Sort mode: 0 newest first, 1 oldest first, 2 by description, 3 by content; the same code is
	 * the dialog index and the digit stored in bs_sort.txt.
	 */
	private int iSort=0;
	/**
	 * Holds the 1-based current page as text; doGetData parses it on every reload.
	 */
	EditText wPageEdit;
	TextView wTotPageLabel;
	
	/**
	 * Shared by both query methods; each one assigns it and closes it in its own finally block.
	 */
	Cursor cursor = null;

	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.LeftBtn:
			{
				String _sPageEdit=wPageEdit.getText().toString();
				// Moving back is allowed only when the result stays at least 1, e.g. page 2 goes
				// to 1, while page 1 shows the warning.
				if(!_sPageEdit.equals("") && Integer.parseInt(_sPageEdit)-1 >= 1)
				{
					viewAdapter.removeAll();
					wPageEdit.setText(""+(Integer.parseInt(_sPageEdit)-1));
					doGetData(iSort);	
				}
				else
				{
					new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(R.string.dlg_message_14).setPositiveButton(R.string.btn_close, null).show();
				}
				break;
			}	
			case R.id.RightBtn:
			{
				String _sPageEdit=wPageEdit.getText().toString();
				String _sTotPageLabel=wTotPageLabel.getText().toString();
				// The limit is the total-page label from the last doGetData, e.g. page 3 of 3
				// warns; with no matching rows the label is "0", so this always warns.
				if(!_sPageEdit.equals("") && Integer.parseInt(_sPageEdit)+1 <= Integer.parseInt(_sTotPageLabel))
				{
					viewAdapter.removeAll();
					wPageEdit.setText(""+(Integer.parseInt(_sPageEdit)+1));
					doGetData(iSort);	
				}
				else
				{
					new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(R.string.dlg_message_14).setPositiveButton(R.string.btn_close, null).show();
				}
				break;
			}	
			case R.id.InsertBtn:
			{
				Intent intent = new Intent();
				// No reload happens here; onRestart reloads the list when this activity comes back
				// to the front.
				intent.setClass(BarcodeSaveListMenu.this, BarcodeSaveMenu.class);
				startActivity(intent);
				break;
			}
			case R.id.SortBtn:
			{
				try
				{
					// Item order must match the iSort codes and the branches in queryBarcode.
					final String[] _sItem= {getResources().getString(R.string.sort_item_1),
											getResources().getString(R.string.sort_item_2),
											getResources().getString(R.string.sort_item_3),
											getResources().getString(R.string.sort_item_4)};
					
					new AlertDialog.Builder(BarcodeSaveListMenu.this)
					.setTitle(R.string.dlg_title_item)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(_sItem, iSort, new DialogInterface.OnClickListener() 
					{
					    public void onClick(DialogInterface dialog, int which)
					    {
					    	try
					    	{
						    	// The folder is created again in case it was removed after
						    	// loadSetup ran.
						    	File file=new File(sUserProfile+"/pos");
						        if(!file.exists())
						        {
						            file.mkdirs();
						        }
								// Overwrites the file with a single digit, which loadSetup later
								// reads from its first line.
								PrintStream outt=new PrintStream(new FileOutputStream(sUserProfile+"/pos/bs_sort.txt"),false,"UTF-8");
								if(which == 0)
								{
									iSort=0;					    		
									outt.println("0");
								}
								else if(which == 1)
								{
									iSort=1;
									outt.println("1");
								}
								else if(which == 2)
								{
									iSort=2;
									outt.println("2");
								}
								else if(which == 3)
								{
									iSort=3;
									outt.println("3");
								}		
								outt.flush();
						        outt.close();	    
					    	}
					    	catch(Exception e)
					    	{
								new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(e.toString()).setPositiveButton(R.string.btn_close, null).show();
					    	}
					    	// Reloads using the chosen index directly, whether or not saving
					    	// succeeded; the current page number is kept.
					    	doGetData(which);
					    	dialog.dismiss();
					    }
					}).show();
				}
				catch(Exception e)
				{
					new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(e.toString()).setPositiveButton(R.string.btn_close, null).show();
				}
				break;
			}
			case R.id.LightBtn:
			{
				// The camera is opened only when none is held; if opening fails, a warning is
				// shown and bLightStatus stays false.
				if(!bLightStatus)
				{					
					if (null == cam)
					{	
						try
						{
							cam = Camera.open();
						}
						catch(Exception e)
						{
							new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(R.string.dlg_message_17).setPositiveButton(R.string.btn_close, null).show();
							// Leaves the switch, so the torch parameters are never applied to a
							// null camera.
							break;
						}
					}
					
					Parameters params = cam.getParameters();
					// Torch mode needs the camera kept open, so cam keeps holding it until the
					// next press.
					params.setFlashMode(Parameters.FLASH_MODE_TORCH);
					cam.setParameters(params);
					bLightStatus=true;
					break;
				}
				else
				{
					if (null != cam)
					{	
						Parameters params = cam.getParameters();
						params.setFlashMode(Parameters.FLASH_MODE_OFF);
						cam.setParameters(params);
						// Releasing and nulling cam lets the next press open the camera again from
						// scratch.
						cam.release();
						cam = null;
					}
					bLightStatus=false;
					break;
				}
			}
			case R.id.ExportBtn:
			{
		    	File file=new File(sUserProfile+"/pos");
		        if(!file.exists())
		        {
		            file.mkdirs();
		        }
		        
		        // A fixed path, so every export overwrites the previous file.
		        String _sFile=sUserProfile+"/pos/TextBook.xls";
		        
		        try
		        {
		        	// genExcel writes only the rows held in the adapter, i.e. the current page
		        	// with the current filter and sort.
		        	genExcel(_sFile);
		        	String _sMsg=getResources().getString(R.string.dlg_message_6);
		    		new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_information).setMessage(_sMsg+"\n"+_sFile).setPositiveButton(R.string.btn_close, null).show();
		        }
				catch(Exception e)
				{
					new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(e.toString()).setPositiveButton(R.string.btn_close, null).show();
				}
				break;	
			}
			case R.id.ImportBtn:
			{
		        // Reads the same path that export writes, so an export followed by an import
		        // inserts copies of the rows on that page.
		        String _sFile=sUserProfile+"/pos/TextBook.xls";
		        
				File file=new File(_sFile);
				if(!file.exists())
				{
					String _sMsg=getResources().getString(R.string.dlg_message_10); 
					new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(_sFile+"\n"+_sMsg).setPositiveButton(R.string.btn_close, null).show();
					break;
				}
				
				try
				{
					importExcel(_sFile);
					// Reload the current page so the inserted rows become visible when they fall
					// within it.
					doGetData(iSort);
					String _sMsg=getResources().getString(R.string.dlg_message_20);
					new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_information).setMessage(_sMsg+"\n"+_sFile).setPositiveButton(R.string.btn_close, null).show();
				}
				catch(Exception e)
				{
					new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(e.toString()).setPositiveButton(R.string.btn_close, null).show();
				}	
				break;
			}
			case R.id.ClearBtn:
			{
				new AlertDialog.Builder(BarcodeSaveListMenu.this)
					.setTitle(R.string.dlg_title_confirm)
					.setMessage(R.string.dlg_message_7)
				    .setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							try
							{
								// Deletes every row in the table, not only the rows that match the
								// filter, and then empties the on-screen list.
								delBarcodeAll();	    
								viewAdapter.removeAll();
								new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_information).setMessage(R.string.dlg_db_message_3).setPositiveButton(R.string.btn_close, null).show();						
							}
							catch(Exception e)
							{
								new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(e.toString()).setPositiveButton(R.string.btn_close, null).show();							
							}
						}
				     })
				    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int id) 
							{
								dialog.dismiss();
							}
						}
				     ).show();
				break;
			}
			case R.id.QuitBtn:
			{
				// Finishing happens only after the user confirms in the dialog.
				quit();
				break;
			}
			case R.id.MicBtn:
			{
				final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.message_1));
			    // Request code 1 is the one onActivityResult checks for.
			    startActivityForResult(intent, 1);
			    break;
			}
			case R.id.SearchBtn:
			{
				viewAdapter.removeAll();
				// A new search always starts again from page 1, because the old page number may
				// exceed the new page count.
				wPageEdit.setText("1");
				doGetData(iSort);			
				break;
			}
		}
	}
	
	/**
	 * Offers the recognized phrases as choices and copies the chosen one into the search field; no
	 * search runs until Search is pressed.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);

	    if (requestCode == 1 && resultCode == RESULT_OK)
	    {    	
	        final ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

	     	final String[] _sItem= new String[thingsYouSaid.size()];

	     	for(int i=0;i<thingsYouSaid.size();i++)
	     	{
	     		_sItem[i]=thingsYouSaid.get(i);
	     	}
	     	
			new AlertDialog.Builder(BarcodeSaveListMenu.this)
			.setTitle(R.string.dlg_title_item)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(_sItem, -1, new DialogInterface.OnClickListener() 
			{
			    public void onClick(DialogInterface dialog, int which)
			    {
			    	wCondition.setText(_sItem[which]);
			    	dialog.dismiss();
			    }
			}).show();
	    }
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is relative to the current page; hMsgMap maps it to the database row id.
		selectedIndex=position;
        
		Intent intent = new Intent();
	
		intent.setClass(BarcodeSaveListMenu.this,BarcodeSaveListEditMenu.class);
		startActivity(intent);
	}

	public void onNothingSelected(AdapterView<?> parent) 
	{}

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The order matters: the helper, the views and the adapter must exist before doGetData,
        // and loadSetup must run first so the saved sort mode applies to the first load.
        setContentView(R.layout.barcodesavelistmenu);
        
        barcode = new Barcode(BarcodeSaveListMenu.this);
        
	    // Builds a banner ad and starts loading it into the AdLayout container.
	    adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	    LinearLayout layout = (LinearLayout)findViewById(R.id.AdLayout);
	    layout.addView(adView);
	    adView.loadAd(new AdRequest());
	    
        lvDynamic = (ListView)findViewById(R.id.lvDynamic);
        Button clearBtn = (Button) findViewById(R.id.ClearBtn);
        Button quitBtn = (Button) findViewById(R.id.QuitBtn);
        wCondition = (EditText) findViewById(R.id.CondFld);
        Button micBtn = (Button) findViewById(R.id.MicBtn);
        Button searchBtn = (Button) findViewById(R.id.SearchBtn);
        Button leftBtn = (Button) findViewById(R.id.LeftBtn);   
        Button rightBtn = (Button) findViewById(R.id.RightBtn);
        Button insertBtn = (Button) findViewById(R.id.InsertBtn);
        Button sortBtn = (Button) findViewById(R.id.SortBtn);
        Button lightBtn = (Button) findViewById(R.id.LightBtn);
        Button exportBtn = (Button) findViewById(R.id.ExportBtn);
        Button importBtn = (Button) findViewById(R.id.ImportBtn);
        wPageEdit = (EditText) findViewById(R.id.PageEdit);
        wTotPageLabel = (TextView) findViewById(R.id.TotPageLabel);
        
        insertBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        quitBtn.setOnClickListener(this);
        micBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        sortBtn.setOnClickListener(this);
        lightBtn.setOnClickListener(this);
        exportBtn.setOnClickListener(this);
        importBtn.setOnClickListener(this);
        
        viewAdapter = new ViewAdapter(this);
        lvDynamic.setAdapter(viewAdapter);
        lvDynamic.setOnItemClickListener(this);
                
        loadSetup();
        doGetData(iSort);
    }
    
	/**
	 * Adapter over a plain list; rows are rebuilt from scratch by getView, and each add or remove
	 * call refreshes the list view at once.
	 */
	public class ViewAdapter extends BaseAdapter 
	{
		private List textIdList = new ArrayList();
		private Context context;
		private LayoutInflater layoutInflater;

		public ViewAdapter(Context context) 
		{
			this.context = context;
			layoutInflater = LayoutInflater.from(this.context);
		}
		
		public View getView(int position,View convertView, ViewGroup parent)
		{
			final String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater texts = (LayoutInflater) context.getSystemService(inflater);
			LinearLayout linearLayout = (LinearLayout) texts.inflate(R.layout.item, null);
			
			// Reads through the static viewAdapter, which is this same adapter once onCreate has
			// assigned it.
			String _sSelectItem = (String) viewAdapter.getItem(position);
			
			String _sDescription=_sSelectItem.substring(0,_sSelectItem.indexOf("\n"));
			String _sContent=_sSelectItem.substring(_sSelectItem.indexOf("\n")+1);

			TextView wDescription = (TextView) linearLayout.findViewById(R.id.item_textView1);
			wDescription.setText(_sDescription);
		
			TextView wContent = (TextView) linearLayout.findViewById(R.id.item_textView2);
			wContent.setText(_sContent);
		
			// The icons are looked up by name at runtime rather than through R constants.
			int resID_text = getResources().getIdentifier("text32", "drawable", getPackageName());
			int resID_www = getResources().getIdentifier("www32", "drawable", getPackageName());
			int resID_transparency = getResources().getIdentifier("empty32", "drawable", getPackageName());
			
			Drawable draw;
			
			// 判斷是否為網址
			if(_sContent.length()>4 && _sContent.substring(0, 4).equalsIgnoreCase("http"))
			{
				draw = getResources().getDrawable(resID_www);
			}
			else
			{
				draw = getResources().getDrawable(resID_text);
			}
				
			// A transparent icon of the same size keeps the content text lined up under the
			// description text.
			Drawable draw_empty = getResources().getDrawable(resID_transparency);
			
			wDescription.setCompoundDrawablePadding(10);
			wDescription.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
			
			wContent.setCompoundDrawablePadding(10);
			wContent.setCompoundDrawablesWithIntrinsicBounds(draw_empty, null, null, null);

			return linearLayout;
		}
		
		public long getItemId(int position) 
		{
			return position;
		}
		
		public int getCount() 
		{
			return this.textIdList.size();
		}
		
		public Object getItem(int position) 
		{
			return this.textIdList.get(position);
		}
		
		public void addText(String text) 
		{
			this.textIdList.add(text);
			this.notifyDataSetChanged();
		}

		public void addImage(int resId) 
		{
			this.textIdList.add(resId);
			this.notifyDataSetChanged();
		}
		
		public void remove(int location) 
		{
			this.textIdList.remove(location);
			this.notifyDataSetChanged();
		}
		
		public void removeAll()
		{
			this.textIdList.clear();
			this.notifyDataSetChanged();	
		}
	}    
	
    /**
     * Reads the first line of bs_sort.txt as the sort code. A missing file or an empty first line
     * keeps iSort at 0, while a non-numeric line shows the exception text and keeps the current
     * value.
     */
    public void loadSetup()
    {
        try
        {
	    	File file=new File(sUserProfile+"/pos");
	        if(!file.exists())
	        {
	            file.mkdirs();
	        }
	        
	    	File _f=new File(sUserProfile+"/pos/bs_sort.txt");
	    	
	        if(_f.exists())
	        {        
		        InputStreamReader ins=new InputStreamReader(new FileInputStream(sUserProfile+"/pos/bs_sort.txt"),"UTF-8");
				BufferedReader in=new BufferedReader(ins);
				
				String _sSort=in.readLine();
				
				if(_sSort!=null)
				{
					// The value is not range-checked; any code other than 1 to 3 sorts newest
					// first in queryBarcode.
					iSort = Integer.parseInt(_sSort);
				}
				
				in.close();
	        }
        }
        catch(Exception e)
		{
			new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(e.toString()).setPositiveButton(R.string.btn_close, null).show();
		}
    }
      
    /**
     * The parameter shadows the field, so the sort dialog can reload with a new mode directly.
     * Example: 61 matching rows give ceil(61/30) = 3 pages; 0 rows give 0 pages. Any failure,
     * including unparsable page text, ends in the warning dialog.
     */
    private void doGetData(int iSort)
    {
    	viewAdapter.removeAll();
    	hMsgMap.clear();

    	try
    	{
    		int _iTotCount=queryBarcodeAllSize();
    		
    		int _iTotPage=(int) Math.ceil((double)_iTotCount/30.0);
    		wTotPageLabel.setText(""+_iTotPage);
    		
    		// No clamp against the total: a page beyond it returns no rows, and queryBarcode then
    		// shows the empty-result dialog.
    		int _iPage=Integer.parseInt(wPageEdit.getText().toString());
    		
    		queryBarcode(_iPage,iSort); 		
    	}
    	catch(Exception e)
    	{
			new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(e.toString()).setPositiveButton(R.string.btn_close, null).show();
    	}
    }
    
    /**
     * Reloads the list whenever this activity returns from another one, so inserts and edits made
     * there show up.
     */
    @Override
    public void onRestart()
    {
    	super.onRestart();
    	
    	doGetData(iSort);
    	
		// When the torch is off and no camera is held, the camera is opened, its parameters are
		// read, and it is released at once; if opening fails, only the warning is shown.
		if(!bLightStatus)
		{
			if (null == cam)
			{	
				try
				{
					cam = Camera.open();
				}
				catch(Exception e)
				{
					new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_warning).setMessage(R.string.dlg_message_17).setPositiveButton(R.string.btn_close, null).show();
					return;
				}
											
				cam.getParameters();
				cam.release();
				cam = null;
			}
		}
    }    
    
	// 取得所有歷史資料筆數
    private int queryBarcodeAllSize() throws Exception
    {
		SQLiteDatabase db = null;
		
		int size = 0;
		
		try 
		{
			db = barcode.getReadableDatabase();
			if(wCondition.getText().toString().equals("")){
			    cursor = db.rawQuery("select description from barcode", null);
			}else{
			    cursor = db.rawQuery("select description from barcode where description like ? or content like ?", new String[] {"%"+wCondition.getText().toString()+"%", "%"+wCondition.getText().toString()+"%"});
			}			
		    if(cursor != null) 
		    {
		    	size = cursor.getCount();
			}			
		} 
		catch (Exception e) 
		{
			// Wrapping the exception keeps the original as its cause for the dialog shown by
			// doGetData.
			throw new Exception(e);
		} 
		finally 
		{
			if(cursor != null)
			{
				cursor.close();
			}
				
			if(db != null && db.isOpen()) 
			{
				db.close();
			}
		}
		
		return size;
    }
	
	// 取得一頁歷史資料
    private void queryBarcode(int iPage, int iSort) throws Exception
    {
		SQLiteDatabase db = null;
		
		try 
		{
			int _iFrom=(iPage-1)*30;
			
			db = barcode.getReadableDatabase();
			
			String _sSortString="order by date_created desc";
			if(iSort == 1)
			{
				_sSortString="order by date_created asc";			
			}
			else if(iSort == 2)
			{
				_sSortString="order by description";
			}
			else if(iSort == 3)
			{
				_sSortString="order by content";
			}
			
			if(wCondition.getText().toString().equals(""))
			{
			    cursor = db.rawQuery("select id, description, content, date_created from barcode "+_sSortString+" limit ?,?", new String[] {String.valueOf(_iFrom),String.valueOf(30)});
			}
			else
			{
			    cursor = db.rawQuery("select id, description, content, date_created from barcode where description like ? or content like ? "+_sSortString+" limit ?,?", new String[] {"%"+wCondition.getText().toString()+"%", "%"+wCondition.getText().toString()+"%",String.valueOf(_iFrom),String.valueOf(30)});
			}
						
		    int size = 0;
		    
		    if(cursor != null) 
		    {
		    	size = cursor.getCount();
			}
		    
		    // Returning here still runs the finally block, so the cursor and the database are
		    // closed.
		    if(size <= 0)
		    {
		    	new AlertDialog.Builder(BarcodeSaveListMenu.this).setTitle(R.string.dlg_title_information).setMessage(R.string.dlg_db_message_5).setPositiveButton(R.string.btn_close, null).show();
		    	return;
		    }
			
	        int _i =0;
	        
	        // Paired with stopManagingCursor in the finally block before the cursor is closed.
	        startManagingCursor(cursor);
	        
	        while(cursor.moveToNext())
	        {
		        int _iId = cursor.getInt(0);
		        String _sDescription = cursor.getString(1);
		        String _sContent = cursor.getString(2);
		        
		        viewAdapter.addText(_sDescription+"\n"+_sContent);

		        // The counter equals the adapter index because doGetData empties the adapter
		        // before this loop, so position 0 in the list maps to the first row read here.
		        hMsgMap.put(_i, _iId);
		        
		        _i++;
	        }   	
		} 
		catch (Exception e) 
		{
			throw new Exception(e);
		} 
		finally 
		{
			if(cursor != null)
			{
				stopManagingCursor(cursor);
				cursor.close();
			}
			
			if(db != null && db.isOpen())
			{
				db.close();
			}
		}
    }
    
    /**
     * A delete with no where clause removes every row in the table.
     */
    private void delBarcodeAll() throws Exception
	{
		SQLiteDatabase db = null;
		
		try 
		{
			db = barcode.getWritableDatabase();
			db.delete("barcode", null, null);
			
		} catch (Exception e) 
		{
			throw new Exception(e);	
			
		} finally 
		{
			if(db != null && db.isOpen()) {
				db.close();
			}
		}
	}
    
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{  
		// The quit dialog is shown on the back key, and the event is still passed on to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
		{  
			quit();
		}  
		
		return super.onKeyDown(keyCode, event);
	}
	
    /**
     * Shows a confirm dialog; only the positive button finishes the activity, and cancel just
     * closes the dialog.
     */
    private void quit()
    {
    	new AlertDialog.Builder(BarcodeSaveListMenu.this)
		.setTitle(R.string.dlg_title_confirm)
		.setMessage(R.string.dlg_message_11)
	    .setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
			    BarcodeSaveListMenu.this.finish();
			}
	     })
	    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.dismiss();
			}
		}
	     ).show();
    }
    
    @Override  
    public void onDestroy() 
    {  
    	// The ad view is destroyed before the superclass teardown runs.
    	adView.destroy();
    	  
        super.onDestroy();  
    }  
    
    /**
     * Creates a new workbook at the path, replacing any earlier file. It writes one sheet with a
     * header in row 0 and one row per adapter item from row 1, with the description in column 0
     * and the content in column 1. Header cells are centred and wrapped, data cells are
     * left-aligned and wrapped, and both have thin black borders.
     */
    private void genExcel(String sFileName) throws Exception
    {
    	File excel = new File(sFileName);

		WritableWorkbook wwb = Workbook.createWorkbook(excel);
		
		WritableFont wf1 = new WritableFont(WritableFont.ARIAL,10,WritableFont.NO_BOLD,false);
		wf1.setColour(Colour.BLACK);
		WritableCellFormat wcf1 = new WritableCellFormat(wf1);
		wcf1.setAlignment(Alignment.CENTRE);//設置格式，並水平居中
		wcf1.setBorder(Border.ALL, BorderLineStyle.THIN ,Colour.BLACK);
		wcf1.setWrap(true);
        
		WritableFont wf2 = new WritableFont(WritableFont.ARIAL,10,WritableFont.NO_BOLD,false);
		wf2.setColour(Colour.RED);
		WritableCellFormat wcf2 = new WritableCellFormat(wf2);
		wcf2.setAlignment(Alignment.CENTRE);
        wcf2.setBorder(Border.ALL, BorderLineStyle.THIN ,Colour.BLACK);

		WritableFont wf3 = new WritableFont(WritableFont.ARIAL,10,WritableFont.NO_BOLD,false);
		wf3.setColour(Colour.BLACK);
		WritableCellFormat wcf3 = new WritableCellFormat(wf3);
		wcf3.setAlignment(Alignment.LEFT);
        wcf3.setBorder(Border.ALL, BorderLineStyle.THIN ,Colour.BLACK);
        wcf3.setWrap(true);
				
		WritableFont wf4 = new WritableFont(WritableFont.ARIAL,10,WritableFont.NO_BOLD,false);
		wf4.setColour(Colour.BLACK);
		WritableCellFormat wcf4 = new WritableCellFormat(wf4);
		wcf4.setAlignment(Alignment.RIGHT);
        wcf4.setBorder(Border.NONE, BorderLineStyle.THIN ,Colour.BLACK);

        WritableFont wf5 = new WritableFont(WritableFont.ARIAL,10,WritableFont.NO_BOLD,false);
		wf5.setColour(Colour.BLACK);
		WritableCellFormat wcf5 = new WritableCellFormat(wf5);
		wcf5.setAlignment(Alignment.LEFT);
        wcf5.setBorder(Border.NONE, BorderLineStyle.THIN ,Colour.BLACK);
        
        WritableFont wf6 = new WritableFont(WritableFont.ARIAL,10,WritableFont.BOLD,false);
		wf6.setColour(Colour.BLACK);
		WritableCellFormat wcf6 = new WritableCellFormat(wf6);
		wcf6.setAlignment(Alignment.CENTRE);
        wcf6.setBorder(Border.NONE, BorderLineStyle.THIN ,Colour.BLACK);

        WritableFont wf7 = new WritableFont(WritableFont.ARIAL,10,WritableFont.BOLD,false);
		wf7.setColour(Colour.BLACK);
		WritableCellFormat wcf7 = new WritableCellFormat(wf7);
		wcf7.setAlignment(Alignment.RIGHT);
        wcf7.setBorder(Border.NONE, BorderLineStyle.THIN ,Colour.BLACK);
        
        WritableFont wf8 = new WritableFont(WritableFont.ARIAL,10,WritableFont.NO_BOLD,false);
		wf8.setColour(Colour.BLACK);
		WritableCellFormat wcf8 = new WritableCellFormat(wf8);
		wcf8.setAlignment(Alignment.RIGHT);
        wcf8.setBorder(Border.ALL, BorderLineStyle.THIN ,Colour.BLACK);
		
        WritableFont wf9 = new WritableFont(WritableFont.ARIAL,10,WritableFont.NO_BOLD,false);
        wf9.setColour(Colour.RED);
		WritableCellFormat wcf9 = new WritableCellFormat(wf9);
		wcf9.setAlignment(Alignment.RIGHT);
        wcf9.setBorder(Border.ALL, BorderLineStyle.THIN ,Colour.BLACK);
        
		WritableSheet ws = wwb.createSheet(getResources().getString(R.string.rpt_title_1), 0);
		
		// Column widths are in characters: 32 for description and 48 for content.
		ws.setColumnView(0, 32);
		ws.setColumnView(1, 48);  
		
		Label lable=new Label(0,0,getResources().getString(R.string.rpt_head_1),wcf1);
		ws.addCell(lable);
		Label lable1=new Label(1,0,getResources().getString(R.string.rpt_head_2),wcf1);
		ws.addCell(lable1);
		int _i=1;
		
		for(int i=0;i<viewAdapter.getCount();i++)
		{
			String _sSelectItem = (String) viewAdapter.getItem(i);
			
			// Uses the same first-newline split as getView, so the exported cells match what the
			// list shows.
			String _sDescription=_sSelectItem.substring(0,_sSelectItem.indexOf("\n"));
			String _sContent=_sSelectItem.substring(_sSelectItem.indexOf("\n")+1);

			Label lable2 = new Label(0,_i,_sDescription,wcf3);
			ws.addCell(lable2);
			
			Label lable3 = new Label(1,_i,_sContent,wcf3);
			ws.addCell(lable3);
			_i++;
		}
		
		// Nothing reaches the file until write; close then finishes the workbook.
		wwb.write(); 
        wwb.close(); 
    }   
   
    /**
     * Reads the first sheet from row 1, skipping the header row genExcel writes, up to the last
     * row, taking column 0 as the description and column 1 as the content. Any failure is replaced
     * by the dlg_message_17 text without the original cause, and rows inserted before the failure
     * stay in the table.
     */
    private void importExcel(String sFileName) throws Exception
    {
    	try
    	{
    		InputStream is = new FileInputStream(sFileName);
        	
    		Workbook workbook = Workbook.getWorkbook(is);
    		Sheet rs = workbook.getSheet(0);
    		int _iBeginRow=1;
    		int _iEndRow=rs.getRows();
    		for(int i=_iBeginRow;i<_iEndRow;i++)
    		{
    			String _sDescription="";
    			String _sContent="";
    			Cell   c1 = rs.getCell(0,i);  
    			_sDescription = c1.getContents();
    			Cell   c2 = rs.getCell(1,i);  
    			_sContent = c2.getContents();
    	
    			addBarcode(_sDescription,_sContent);
    		}
    		workbook.close();
    		is.close();
    	}
    	catch(Exception e)
    	{
    		throw new Exception(getResources().getString(R.string.dlg_message_17));
    	}
    }
    
	/**
	 * Each call opens its own writable database and closes it afterwards. The date is formatted as
	 * yyyy-MM-dd HH:mm:ss, e.g. 2-digit months and hours, so the text sorts in time order for the
	 * date_created ordering in queryBarcode.
	 */
	private void addBarcode(String sDescription, String sContent) throws Exception
	{
		SQLiteDatabase db = null;
		try
		{
			db = barcode.getWritableDatabase();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			
			ContentValues values = new ContentValues();
			values.put("description",sDescription);
			values.put("content",sContent);
			values.put("date_created", dateFormat.format(date));
			
	        // insertOrThrow raises an exception on failure instead of returning -1, and it is
	        // rethrown wrapped.
	        db.insertOrThrow("barcode",null,values);
	
		} 
		catch (Exception e) 
		{
			throw new Exception(e);
			
		} finally 
		{
			if(db != null && db.isOpen()) 
			{
				db.close();
			}
		}
	}
}
