/*
 * Static character-class checks on strings, plus a line-by-line word search in a reader. Each
 * check walks its string one character at a time and tests that character with indexOf against a
 * fixed set of allowed characters. The methods share no state. Only isLower and isUpper guard
 * against null input, returning false for it.
 */
package eric.bool;

import java.io.BufferedReader;
import java.io.IOException;

public class ChkBoolean
{
	public static void main(String[] args) 
	{
		System.out.println(isDigit("123.45"));
	}
	
	/**
	 * 判別字串中是否同時包含英文字母與數字
	 *@param _data 字串
	 *@return boolean
	 */
	public static boolean isMix(String _data)
	{		
		String _iDigit = "0123456789";		
		String _sLiteral = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";		
		boolean _bHasDigit = false;		
		boolean _bHasLiteral = false;		
		// Only ASCII letters and digits count, and other characters are ignored, so "a-1" gives
		// true while "abc" or an empty string gives false.
		for (int i=0; i < _data.length(); i++)		
		{			
			// Once both kinds have been seen, the scan stops early because the result can no
			// longer change.
			if(_bHasDigit && _bHasLiteral)			
			{				
				break;			
			}			
			if (_iDigit.indexOf(_data.substring(i,i+1)) != -1 )						
			{				
				_bHasDigit = true;			
			}			
			else if(_sLiteral.indexOf(_data.substring(i,i+1)) != -1)			
			{				
				_bHasLiteral = true;			
			}		
		}		
		
		if(_bHasDigit && _bHasLiteral)		
		{			
			return true;		
		}		
		return false;	
		}
	
	/**
	 * 確認字串中是否只含數字、負號或小數點
	 *@param _data 字串
	 *@return boolean
	 */	
	public static boolean isDigit(String _data)
	{		
		// Any mix of minus signs, digits and dots passes, with no check on their order or count,
		// so "1-2..3" passes; an empty string returns true because the loop never runs.
		String _iDigit = "-0123456789.";		
		for (int i=0; i < _data.length(); i++)
			{					

				if (_iDigit.indexOf(_data.substring(i,i+1)) > -1 )				
				{					
					continue;				
				}				
				else				
				{					
					return false;				
				}			
			}		
		return true;	
		}

	/**
	 * 確認字串中是否只含數字、小數點或星號
	 *@param _data 字串
	 *@return boolean
	 */	
	public static boolean isOppDigit4A(String _data)
	{		
		// Same scan as isDigit, but an asterisk is allowed instead of the minus sign: "12*.5"
		// passes, "-1" fails, and empty input returns true.
		String _iDigit = "0123456789.*";		
		for (int i=0; i < _data.length(); i++)
		{					

			if (_iDigit.indexOf(_data.substring(i,i+1)) > -1 )				
			{					
				continue;				
			}				
			else				
			{					
				return false;				
			}			
		}		
		return true;	
	}
	
	/**
	 * 確認字串中是否包含數字
	 *@param _data 字串
	 *@return boolean
	 */	
	public static boolean isIncludeDigit(String _data)
	{
		// The dot counts as a digit here, so "a.b" returns true; empty input returns false.
		String _iDigit = "0123456789.";		
		for (int i=0; i < _data.length(); i++)			
		{				
				if (_iDigit.indexOf(_data.substring(i,i+1)) != -1 )						
				{					
					return true;				
				}							
		}		
		return false;	
	}	
	
	public static boolean isLower(String _sValue)	
	{		
		boolean _bResult = false;		
		
		// Null or empty input gives false; any character outside a-z, including a space, ends the
		// scan with false.
		if (_sValue != null && !_sValue.equals(""))		
		{		
			String _iChar = "abcdefghijklmnopqrstuvwxyz";		
			for (int i=0; i < _sValue.length(); i++)			
			{				
				if (_iChar.indexOf(_sValue.substring(i,i+1)) <= -1 )					
				{					
					return _bResult;				
				}				
			}		
			_bResult = true;		
		}		
		
		return _bResult;	
	}	

	public static boolean isUpper(String _sValue)	
	{		
		boolean _bResult = false;		
		
		// Mirror of isLower for A-Z: "ABC" gives true and "AbC" gives false.
		if (_sValue != null && !_sValue.equals(""))		
		{		
			String _iChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";		
			for (int i=0; i < _sValue.length(); i++)			
			{				
				if (_iChar.indexOf(_sValue.substring(i,i+1)) <= -1 )					
				{					
					return _bResult;				
				}				
			}		
			_bResult = true;		
		}		
		
		return _bResult;	
	}	
	
	/**
	 * 驗證物件是否存在於外部檔案內
	 *@param in 閱讀外部檔案物件
	 *@param sText 比較的物件
	 *@return boolean
	 */
	public static boolean chkSpell(BufferedReader in, String sText)	
    {		  
    	String _sWord;		
    	try		
    	{		
    		// First phase: lines are skipped until one starts with the same first character as
    		// sText, ignoring case. An empty line, or an empty sText, never matches this
    		// one-character region test.
    		do		
    		{			
    			_sWord = in.readLine();			
    			if (_sWord  == null)			
    			{				
    				// The passed reader is closed before every true or false result reached
    				// without an exception, so callers cannot reuse it.
    				in.close();		
    				return false;
    			}	
    		}		
    		while (_sWord.regionMatches(true, 0, sText, 0, 1)
    			 == false);	
		  // The candidate line is trimmed and compared whole. If it is not an exact match, the
		  // second loop checks every later line for an exact trimmed match, without the
		  // first-letter filter.
		  if(_sWord.trim().equalsIgnoreCase(sText))	
    		  {	
    		  in.close();		
    		  return true;	    
    		  }	
    	  do	
    	  {		
    		_sWord = in.readLine();		
    		if (_sWord  == null)		
    		{			
    			in.close();		
    			return false;
    		}	
    	  }	
      	  while (_sWord.trim().equalsIgnoreCase(sText)==false);	
    	  
    	  in.close();				
	
    	  return true;		
    	}		
    	catch (IOException e)		
    	{			
    		// An IOException is printed and reported as false, the same as "not found".
    		System.out.println(e);		
    	}		
    	
    	return false;	
    }
    

}
