/*
 * Converts text to and from Base64 using UTF-8 bytes and the JDK's internal sun.misc encoder and
 * decoder. Each static method builds its own codec, so calls share no state. Null or empty input
 * yields an empty string, and any exception is printed and turned into a null result.
 */
package eric.string;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class Base64 {
	BASE64Encoder encoder = new BASE64Encoder();
	BASE64Decoder decoder = new BASE64Decoder();
	byte[] testPass;
	String encodedStr;

	public static void main(String args[]) {
		String _sString = "";
		System.out.println(decodeString(_sString));
	}

	public static String encodeString(String inputString) {
		BASE64Encoder encoder = new BASE64Encoder();
		try {
			String s = "";
			if (inputString != null && !inputString.equals("")) {
				byte[] plaintText = inputString.getBytes("UTF-8");
				// encodeBuffer wraps its output into lines, so every CR and LF is stripped to give
				// one unbroken Base64 string.
				s = encoder.encodeBuffer(plaintText).replaceAll("[\r\n]", "");
			}
			return s;
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				return null;
			} catch (Exception ex2) {
				ex = ex2;
			}
		}
		return null;

	}

	public static String decodeString(String encodedString) {
		BASE64Decoder decoder = new BASE64Decoder();
		try {
			String s = "";
			if (encodedString != null && encodedString.length() != 0) {
				byte[] btPass = decoder.decodeBuffer(encodedString);
				// The decoded bytes are read as UTF-8, matching encodeString, so a round trip
				// keeps non-ASCII text.
				s = new String(btPass, "UTF-8");
				return s;
			}
			return s;
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				return null;
			} catch (Exception ex3) {
				ex = ex3;
			}
		}
		return null;
	}

}
