/*
 * Date and time helpers built on a Calendar holding the current moment. They format today's date
 * with either a Minguo year (Gregorian year minus 1911) or the Gregorian year, and format the
 * current time. They also shift eight-digit yyyyMMdd dates, give the day of the week, measure
 * intervals, and check a deadline against either the local clock or a date read from a web page.
 * Most formatters zero-pad single-digit fields. The interval methods build "now" by joining
 * getTodayDateW and getTime and then parsing the result. overDeadlineWeb depends on
 * getWebDateTime, which saves the page to temp.html, can go through setProxy, and returns
 * 9999/99/99 when no date is found.
 */
package eric.date;

import eric.string.Base64;
import eric.string.Cipher;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

public class GetDateTime
{

  public static void main(String[] args)
  {
    try
    {
      System.out.println(getIntervalSecondByDateTime("2013/01/16 11:30:00"));
      // tranSecond(228) yields 0 hours, 3 minutes and 48 seconds, so this prints 3分 48秒.
      System.out.println(tranSecond(228)[1]+"分 "+tranSecond(228)[2]+"秒");
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * @param sToken 要取代的token
   * @return 回傳今天的民國日期(YYY/MM/DD)
   */
  public static String getTodayDate(String sToken)
  {
    Calendar date        = Calendar.getInstance();
    // A Calendar year of 2011 gives 100. The year is not padded here, unlike in getTodayYear, and
    // sToken is placed between year, month and day.
    String   sTodayYear  = Integer.toString(date.get(Calendar.YEAR)-1911);
    // Calendar.MONTH is zero-based, hence the +1 before padding to two digits.
    String   sTodayMonth = Integer.toString(date.get(Calendar.MONTH)+1);
    if (sTodayMonth.length() == 1)
    {
      sTodayMonth = "0"+sTodayMonth;
    }

    String   sTodayDay   = Integer.toString(date.get(Calendar.DATE));
    if (sTodayDay.length() == 1)
    {
      sTodayDay   = "0"+sTodayDay;
    }
    return sTodayYear + sToken + sTodayMonth + sToken + sTodayDay;
  }
  
  public static String getTodayDateW(String sToken)
  {
    Calendar date        = Calendar.getInstance();
    // Same as getTodayDate but keeps the Gregorian year, so with "/" it matches the yyyy/MM/dd
    // pattern the interval methods parse.
    String   sTodayYear  = Integer.toString(date.get(Calendar.YEAR));
    String   sTodayMonth = Integer.toString(date.get(Calendar.MONTH)+1);
    if (sTodayMonth.length() == 1)
    {
      sTodayMonth = "0"+sTodayMonth;
    }

    String   sTodayDay   = Integer.toString(date.get(Calendar.DATE));
    if (sTodayDay.length() == 1)
    {
      sTodayDay   = "0"+sTodayDay;
    }
    return sTodayYear + sToken + sTodayMonth + sToken + sTodayDay;
  }
  
  /**
   * @param sToken 要取代的token
   * @return 回傳此刻的時間(HH.MI.SS)
   */
  public static String getTime(String sToken)
  {
    Calendar date    = Calendar.getInstance();
    // HOUR_OF_DAY runs 0-23, so the result uses a 24-hour clock.
    String  _sHour   = Integer.toString(date.get(Calendar.HOUR_OF_DAY));
    if (_sHour.length() == 1)
    {
      _sHour = "0" + _sHour;
    }

    String   _sMin   = Integer.toString(date.get(Calendar.MINUTE));
    if (_sMin.length() == 1)
    {
      _sMin = "0" + _sMin;
    }

    String   _sSec   = Integer.toString(date.get(Calendar.SECOND));
    if (_sSec.length() == 1)
    {
      _sSec = "0" + _sSec;
    }
    return _sHour + sToken + _sMin + sToken + _sSec;
  }

  /**
   * @param sToken 要取代的token
   * @return 回傳此刻的時間(HH.MI.SS.MS，毫秒取兩碼)
   */
  public static String getTimeMilli(String sToken)
  {
    Calendar date    = Calendar.getInstance();
    String  _sHour   = Integer.toString(date.get(Calendar.HOUR_OF_DAY));

    if (_sHour.length() == 1)
    {
      _sHour = "0" + _sHour;
    }

    String   _sMin   = Integer.toString(date.get(Calendar.MINUTE));
    if (_sMin.length() == 1)
    {
      _sMin = "0" + _sMin;
    }

    String   _sSec   = Integer.toString(date.get(Calendar.SECOND));
    if (_sSec.length() == 1)
    {
      _sSec = "0" + _sSec;
    }
    
    // Milliseconds 0-999 divided by 10 give hundredths 0-99: 7 ms gives 0, padded to "00", and 456
    // ms gives "45". The two-character substring leaves a two-digit value as it is.
    String   _sMilliSec   = Integer.toString(date.get(Calendar.MILLISECOND) / 10); 
    if (_sMilliSec.length() == 1)
    {
      _sMilliSec = "0" + _sMilliSec;
    }
    else
    {
      _sMilliSec = _sMilliSec.substring(0, 2);
    }
    
    return _sHour + sToken + _sMin + sToken + _sSec + sToken + _sMilliSec;
  }

  /**
   * @return 回傳此刻的時間(String Array)
   */
  public static String[] getTimeA()
  {
    Calendar date    = Calendar.getInstance();
    String  _sHour   = Integer.toString(date.get(Calendar.HOUR_OF_DAY));
    // Unlike getTimeA2, these fields are not zero-padded, so nine minutes comes back as "9".
    String   _sMin   = Integer.toString(date.get(Calendar.MINUTE));
    String   _sSec   = Integer.toString(date.get(Calendar.SECOND));
    
    return new String[] {_sHour, _sMin, _sSec};
  }
  
  /**
   * @return 回傳此刻的時間(String Array)
   */
  public static String[] getTimeA2()
  {
    Calendar date    = Calendar.getInstance();
    String  _sHour   = Integer.toString(date.get(Calendar.HOUR_OF_DAY));
    if (_sHour.length() == 1)
    {
      _sHour = "0" + _sHour;
    }

    String   _sMin   = Integer.toString(date.get(Calendar.MINUTE));
    if (_sMin.length() == 1)
    {
      _sMin = "0" + _sMin;
    }

    String   _sSec   = Integer.toString(date.get(Calendar.SECOND));
    if (_sSec.length() == 1)
    {
      _sSec = "0" + _sSec;
    }
    return new String[] {_sHour, _sMin, _sSec};
  }
  
  /**
   * @param sDate  要求日期之原始參考日期
   * @param sToken 要取代的token
   * @param iAddYear 要增加或減少幾年
   * @param iAddMon 要增加或減少幾月
   * @param iAddDay 要增加或減少幾天
   * @return 回傳日期(YYYY/MM/DD)
   */
  public static String getNewDate(String sDate, String sToken, int iAddYear, int iAddMon, int iAddDay)
  {
    Calendar _cDate  = Calendar.getInstance();
    // sDate must be digits in yyyyMMdd order with no separators, and the day is everything after
    // index 6. A shorter string throws from substring or parseInt.
    int _iYear       = Integer.parseInt(sDate.substring(0, 4));
    int _iMonth      = Integer.parseInt(sDate.substring(4, 6));
    int _iDay        = Integer.parseInt(sDate.substring(6));
    
    // Calendar is lenient by default and rolls overflowing fields forward. January 31 plus one day
    // becomes month index 0, day 32, which reads back as February 1. Adding one month to January
    // 31 asks for February 31, which rolls into early March.
    _cDate.set(_iYear + iAddYear, _iMonth + iAddMon - 1, _iDay + iAddDay);
    
    String sNewYear   = Integer.toString(_cDate.get(Calendar.YEAR)); 
    String sNewMonth  = Integer.toString(_cDate.get(Calendar.MONTH)+1);
    if (sNewMonth.length() == 1)
    {
      sNewMonth = "0"+sNewMonth;
    }

    String sNewDay    = Integer.toString(_cDate.get(Calendar.DATE));
    if (sNewDay.length() == 1)
    {
      sNewDay   = "0"+sNewDay;
    }
    return sNewYear + sToken + sNewMonth + sToken + sNewDay;    
  }

  /**
   * @param sDate  要求日期之原始參考日期
   * @param iAddYear 要增加或減少幾年
   * @param iAddMon 要增加或減少幾月
   * @param iAddDay 要增加或減少幾天
   * @return 回傳日期(String Array)
   */
  public static String[] getNewDateA(String sDate, int iAddYear, int iAddMon, int iAddDay)
  {
    Calendar _cDate  = Calendar.getInstance();
    int _iYear       = Integer.parseInt(sDate.substring(0, 4));
    int _iMonth      = Integer.parseInt(sDate.substring(4, 6));
    int _iDay        = Integer.parseInt(sDate.substring(6));
    
    // Same arithmetic as getNewDate, but year, padded month and padded day are returned as
    // separate strings.
    _cDate.set(_iYear + iAddYear, _iMonth + iAddMon - 1, _iDay + iAddDay);

    String sNewYear   = Integer.toString(_cDate.get(Calendar.YEAR)); 
    String sNewMonth  = Integer.toString(_cDate.get(Calendar.MONTH)+1);
    if (sNewMonth.length() == 1)
    {
      sNewMonth = "0"+sNewMonth;
    }

    String sNewDay    = Integer.toString(_cDate.get(Calendar.DATE));
    if (sNewDay.length() == 1)
    {
      sNewDay   = "0"+sNewDay;
    }
    return new String[] {sNewYear, sNewMonth, sNewDay};    
  }

  public static String getTodayDay()
  {
    // Day and month are returned unpadded, for example "7" rather than "07".
    String   sTodayDay   = Integer.toString(Calendar.getInstance().get(Calendar.DATE));
    return sTodayDay;
  }
  public static String getTodayMonth()
  {
    String   sTodayMonth = Integer.toString(Calendar.getInstance().get(Calendar.MONTH)+1);
    return sTodayMonth;
  }
  
  /**
   * @return 回傳今年的年份民國YYY
   */
  public static String getTodayYear()
  {
    // A two-digit Minguo year is padded to three digits, so 99 becomes "099"; three-digit years
    // pass through unchanged.
    String   sTodayYear  = Integer.toString(Calendar.getInstance().get(Calendar.YEAR)-1911);
    if (sTodayYear.length() == 2)
    {
      sTodayYear = "0"+sTodayYear;
    }	
    return sTodayYear;
  }

  /**
   * @return 回傳今年的年份民國YY
   */
  public static String getTodayYear2()
  {
    String   sTodayYear  = Integer.toString(Calendar.getInstance().get(Calendar.YEAR)-1911);
    return sTodayYear;
  }

  /**
   * @return 回傳今年的年份西元YYYY
   */
  public static String getTodayYearW()
  {
    String   sTodayYear  = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
    return sTodayYear;
  }

  /**
   * @return 回傳今天的星期日為0
   */
  public static String getTodayWeek()
  {
	// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 for Sunday
	// through 6 for Saturday.
	String sTodayWeek = Integer.toString(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1);
    return sTodayWeek;  
  }
  

  /**
   * @param  sDate 欲查詢的日期
   * @return 回傳指定日期的星期
   */
  public static String getWeek(String sDate)
  {
    // Expects the same eight-digit yyyyMMdd input as getNewDate.
    int _iYear  = Integer.parseInt(sDate.substring(0, 4));
    int _iMonth = Integer.parseInt(sDate.substring(4, 6));
    int _iDay   = Integer.parseInt(sDate.substring(6));
    Calendar date = Calendar.getInstance();
    date.set(_iYear, _iMonth-1, _iDay);
    String sWeek  = Integer.toString(date.get(Calendar.DAY_OF_WEEK)-1);
    return sWeek;
  }
  

  /**
   * 轉換民國YYY年MM月DD日為0YYYMMDD
   * @param _sDate  要轉換的中文日期
   * @return String 回傳8碼數字日期
   */
  public static String getNewDate(String _sDate)
  {
    // The input is split on 年, 月 and 日, and a missing marker makes substring throw. The year
    // always gets one leading 0, so "100年1月2日" gives "01000102", but a two-digit year gives only
    // seven characters.
    String _sYear = _sDate.substring(0, _sDate.indexOf("年"));
    _sYear = "0"+_sYear;
    String _sMon = _sDate.substring(_sDate.indexOf("年") + 1, _sDate.indexOf("月"));
    if (_sMon.length() == 1)
    {
      _sMon = "0"+_sMon;
    }
    String _sDay = _sDate.substring(_sDate.indexOf("月") + 1, _sDate.indexOf("日"));
    if (_sDay.length() == 1)
    {
      _sDay = "0"+_sDay;
    }
    String _sNewDate = _sYear + _sMon + _sDay;
    return _sNewDate;
  }  
    
  
  /**
   * 確認今天日期是否已超過使用期限
   * @param year    要轉換為數字的字串
   * @param mon     要轉換為數字的字串
   * @param day     要轉換為數字的字串
   * @return boolean (true:超過、false:未過)
   */
  public static boolean overDeadline(String year, String mon, String day, int preMon)
  {
    // Each part goes through Cipher.decode and then Base64.decodeString before parsing; a
    // non-numeric result throws NumberFormatException.
    int _iYear  = Integer.parseInt(Base64.decodeString(Cipher.decode(year)));
    int _iMon   = Integer.parseInt(Base64.decodeString(Cipher.decode(mon)));
    int _iDay   = Integer.parseInt(Base64.decodeString(Cipher.decode(day)));
    
    Calendar date     = Calendar.getInstance();
    Calendar dateline = Calendar.getInstance();
    // The decoded month minus preMon goes straight into the zero-based month field, so month 6
    // with preMon 1 sets index 5 (June). A negative index rolls back into the previous year.
    dateline.set(_iYear, _iMon-preMon, _iDay);
    return date.after(dateline);
  }
  

  /**
   * 確認網頁上的日期是否已超過使用期限
   * @param year    要轉換為數字的字串
   * @param mon     要轉換為數字的字串
   * @param day     要轉換為數字的字串
   * @return boolean (true:超過、false:未過)
   */
  public static boolean overDeadlineWeb(String url, boolean hasProxy, String proxyHost, String proxyPort,
		                                String proxyID, String proxyPwd, String year, String mon, String day, int preMon)
  {
    int _iYear  = Integer.parseInt(Base64.decodeString(Cipher.decode(year)));
    int _iMon   = Integer.parseInt(Base64.decodeString(Cipher.decode(mon)));
    int _iDay   = Integer.parseInt(Base64.decodeString(Cipher.decode(day)));
    
    Calendar date     = Calendar.getInstance();
    Calendar dateline = Calendar.getInstance();
    
    // If no date is found, the 9999/99/99 fallback still parses, and lenient Calendar turns it
    // into a far-future date, so the check returns true.
    String _sDateTime = getWebDateTime(url, hasProxy, proxyHost, proxyPort, proxyID, proxyPwd);
    StringTokenizer token = new StringTokenizer(_sDateTime, "/");
    String _sYear = (String)token.nextElement();
    String _sMon  = (String)token.nextElement();
    String _sDay  = (String)token.nextElement();
    // The web month also goes into the zero-based field unadjusted, so it is offset the same way
    // as the deadline month before after() compares them.
    date.set(Integer.parseInt(_sYear), Integer.parseInt(_sMon), Integer.parseInt(_sDay));
    dateline.set(_iYear, _iMon-preMon, _iDay);
    return date.after(dateline);
  }
  

  
  /**
   * 比較今天與指定日期間差距幾年幾月
   * @param date YYYY/MM/DD
   */
  @SuppressWarnings("deprecation")
  public static String getInterval(String date) throws ParseException
  {
    // Subtracts the target date from today field by field. The year is moved so the target year
    // maps to 1970, then the target month and day are taken away. The +1 on the day stops a target
    // on the same day of the month from borrowing a month. A target four years, two months and
    // five days earlier gives "4 年 2 個月".
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    java.util.Date Date1 = sdf.parse(getTodayDateW("/"));
    java.util.Date Date2 = sdf.parse(date);
    Calendar c = Calendar.getInstance();
    c.setTime(Date1);
    c.add(Calendar.YEAR, 1970 - (Date2.getYear() + 1900));
    c.add(Calendar.MONTH, -Date2.getMonth());
    c.add(Calendar.DATE, 1 - Date2.getDate());
    int yy = c.get(Calendar.YEAR)-1970;
    int mm = c.get(Calendar.MONTH);
    return yy+" 年 "+mm+" 個月";
  }
  
  
  /**
   * 比較兩日期之間差距的毫秒數(輸入兩個日期)
   * @param OldDate YYYY/MM/DD
   * @param NewDate YYYY/MM/DD
   */
  @SuppressWarnings("deprecation")
  public static long getIntervalMillisByDate(String OldDate, String NewDate) throws ParseException
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    java.util.Date Date1 = sdf.parse(OldDate);
    java.util.Date Date2 = sdf.parse(NewDate);
    Calendar c = Calendar.getInstance();
    // The difference between the two parsed midnights is read back unchanged, giving NewDate minus
    // OldDate in milliseconds. It is negative when NewDate is earlier, and one day is 86400000.
    c.setTimeInMillis(Date2.getTime() - Date1.getTime());

    return c.getTimeInMillis();
  }


  /**
   * 比較指定日期時間與現在之間差距的毫秒數
   * @param OldDate YYYY/MM/DD HH:MM:SS
   */
  @SuppressWarnings("static-access")
  public static long getIntervalMillisByDateTime(String OldDate) throws ParseException
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    java.util.Date Date1 = sdf.parse(OldDate);
    // "Now" is rebuilt from getTodayDateW and getTime, which drops milliseconds, and is parsed
    // with the same pattern and default time zone as OldDate.
    java.util.Date Date2 = sdf.parse(getTodayDateW("/") + " " + getTime(":"));
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(Date2.getTime() - Date1.getTime());
    return c.getTimeInMillis();
  }

  /**
   * 比較指定日期時間與現在之間差距的秒數
   * @param OldDate YYYY/MM/DD HH:MM:SS
   */
  @SuppressWarnings("static-access")
  public static long getIntervalSecondByDateTime(String OldDate) throws ParseException
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    java.util.Date Date1 = sdf.parse(OldDate);
    java.util.Date Date2 = sdf.parse(getTodayDateW("/") + " " + getTime(":"));
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(Date2.getTime() - Date1.getTime());
    // Integer division truncates toward zero, so 1999 ms becomes 1 s and -1500 ms becomes -1 s.
    return c.getTimeInMillis()/1000;
  }






  /**
   * 從網頁取得日期(YYYY/MM/DD)，取不到時回傳9999/99/99
   * @param page  網頁網址
   * @param hasProxy  是否需要透過Proxy Server連線
   * @param proxyHost 連接的Proxy Server
   * @param proxyPort Proxy Server的開放Port
   * @param proxyID   Proxy連線認證帳號
   * @param proxyPwd  Proxy連線認證密碼
   */
  public static String getWebDateTime(String page, boolean hasProxy, String proxyHost, String proxyPort,
                                      String proxyID, String proxyPwd)
  {
    InputStream in    = null;
    // This fallback is returned whenever no marked line is found or any exception occurs.
    String _sRetString = "9999/99/99";
    try
    {
		// 轉存的檔案
		PrintStream out = new PrintStream(new FileOutputStream("temp.html"));
		if (!hasProxy)
		{
			// 開啟網站
			in = new URL(page).openStream();
		}
		else
		{
			// setProxy writes process-wide system properties, which stay set after this call. The
			// ID and password are joined with a colon, Base64-encoded and sent in a Basic
			// Proxy-Authorization header.
			setProxy(proxyHost, proxyPort);
			URL url = new URL(page);
			HttpURLConnection URLConn = (HttpURLConnection) url.openConnection();
			String password = proxyID + ":" + proxyPwd;
			String encodedPassword = Base64.encodeString(password);                					
			URLConn.setRequestProperty("Proxy-Authorization", "Basic " + encodedPassword);
			in= URLConn.getInputStream();
		}	  
        // 下載網頁內容
        byte[] buff1 = new byte[300];
        long s1 = 0;
        // The page is copied to temp.html in the working directory in chunks of up to 300 bytes,
        // until read returns 0 or -1.
        for (int c1 = 0;(c1 = in.read(buff1, 0, 300)) > 0;)
        {
          s1 += c1;
          // 寫入檔案temp.html
          out.write(buff1, 0, c1);
        }
        in.close();
        // The saved file is read back line by line, and the first line containing the date span
        // marker wins.
        BufferedReader in2 = new BufferedReader(new FileReader("temp.html"));
        String _s;        
        while(true)
        {
          _s=in2.readLine();
          if(_s==null)
            break;
          if (_s.indexOf("<span class=\"date\">") != -1)
          { 
            // 19 is the length of the marker text, so the ten characters right after it are taken,
            // which is the length of yyyy/MM/dd. If fewer than ten follow, substring throws and
            // the fallback is kept.
            _sRetString = _s.substring(_s.indexOf("<span class=\"date\">")+19, _s.indexOf("<span class=\"date\">")+29);     
            break;
          }
        }                           
        out.close();
        
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
	return _sRetString;
  }
  /**
   * 設定使用     Proxy     
   * @param pProxy Proxy Server
   * @param pPort  Proxy Server Port
   */
  public static void setProxy(String pProxy, String pPort)    
  {       
    Properties systemSettings = System.getProperties();       
    // Sets the proxySet, proxyHost and proxyPort keys on the global property set, where they
    // remain for the rest of the process.
    systemSettings.put("proxySet", "true");       
    systemSettings.put("proxyHost", pProxy);       
    systemSettings.put("proxyPort", pPort);       
    System.setProperties(systemSettings);    
  }   

  /**
   * 將秒轉換為時分秒
   * @param sSecond   
   */ 
  public static String[] tranSecond(int sSecond)
  {    
	  String sTime[] = new String[3];
	  int hour = 0;
	  int minute = 0;
	  int second = sSecond;

	  // Seconds are split into minutes and a remainder, then minutes into hours, so 3725 gives 1
	  // hour, 2 minutes and 5 seconds. Negative input skips both branches and stays entirely in
	  // the seconds slot.
	  if (sSecond >= 60)
	  {
	      minute = sSecond / 60;
	      second = sSecond % 60;
	  }
	  if (minute >= 60)
	  {
	      hour = minute / 60;
	      minute = minute % 60;
	  }

	  sTime[0] = hour+"";
	  sTime[1] = minute+"";
	  sTime[2] = second+"";
	  return sTime; 
  }
  
}
