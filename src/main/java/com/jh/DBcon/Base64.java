/*
 * Converts strings to and from Base64 text through UTF-8 bytes with the sun.misc encoder and
 * decoder. Both static methods return an empty string for null or empty input, and null when an
 * exception is thrown.
 */
package com.jh.DBcon;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/** 
 * 此類用於解決軟件的編碼部分。 
 */ 
public class Base64 
{ 
  String encodedStr; 
  byte[] testPass; 
  BASE64Encoder encoder = new BASE64Encoder(); 
  BASE64Decoder decoder = new BASE64Decoder(); 

  public static void main(String[] args) { 
    
    
  } 
  

  
  public static String encodeString(String inputString) 
  { 
    String encodedString=""; 
    BASE64Encoder encoder = new BASE64Encoder(); 
          try { 
                if( inputString != null && !inputString.equals("") ){
          byte[] plaintText = inputString.getBytes("UTF-8"); 
          encodedString = encoder.encodeBuffer(plaintText); 
          // encodeBuffer can split its output over several lines, so every CR and LF is removed to
          // give one line; for example "abc" becomes "YWJj".
          encodedString = encodedString.replaceAll("[\r\n]", ""); 
        } 
            } 
            catch( Exception e ) { 
            	e.printStackTrace(); 
            	encodedString = null;
            } 
            return encodedString;   
  } 
  
  public static String decodeString(String encodedString)
  { 
    String plaintText=""; 
    BASE64Decoder decoder = new BASE64Decoder(); 
    byte[] plaintTextBytes; 
    try { 
	      // Null or empty input skips decoding, and the initial empty string is returned.
	      if( encodedString != null && encodedString.length() != 0 ){
			    plaintTextBytes = decoder.decodeBuffer(encodedString);  
			    plaintText = new String(plaintTextBytes, "UTF-8"); 
			  }
  } 
    catch( Exception e ) { 
      e.printStackTrace(); 
      // Any decode or charset failure is printed and becomes a null result, so callers must handle
      // null as well as empty.
      plaintText = null;
    } 
    return plaintText; 
  } 


}
