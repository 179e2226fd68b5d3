/*
 * Static string helpers for trimming, padding, removing characters, hex output and random codes,
 * plus one that reads an environment variable through a Windows shell. Each method works only on
 * its arguments and keeps no state.
 */
package eric.string;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.Random;

public class GetNewString {

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String[] args) {
		System.out.println(trimLZero("0001"));
	}

	/**
	 * trim string' space in right.(eg: " dab " ==> " dab")
	 * 
	 * @param value
	 *            source
	 * @return trimed string
	 */
	public static String RTrim(String value) {

		// Scans back from the end while the character code is 32 or below, so tabs and newlines
		// are cut too; an all-blank string gives "".
		int _iLen = value.length();
		char[] val = new char[_iLen];
		value.getChars(0, _iLen, val, 0);
		int i = 0;
		for (; i < _iLen; _iLen--) {
			if (val[_iLen - 1] > 32)
				break;
		}

		String _sNewValue = value.substring(0, _iLen);
		return _sNewValue;
	}

	/**
	 * 右补位
	 * 
	 * @param num
	 *            需右补位字符串
	 * @param tag
	 *            补位字符串
	 * @param len
	 *            补位后长度
	 * @return 右补位字符串
	 */
	public static String RightFill(String num, String tag, int len) {
		// Builds len copies of tag and keeps the first len - num.length() characters, so ("7",
		// "ab", 4) gives "7aba"; a num longer than len gives "".
		if (num.length() > len) {
			return "";
		} else {
			String _Sample = "";

			for (int i = 1; i <= len; i++) {
				_Sample += tag;
			}

			return num + _Sample.substring(0, len - num.length());
		}
	}

	public static String fillzero(String num, int len) {
		String _Sample = "";
		for (int i = 1; i <= len; i++) {
			_Sample += "0";
		}
		// Left-pads with zeros up to len, so ("42", 5) gives "00042"; a num longer than len makes
		// substring throw StringIndexOutOfBoundsException.
		String newStr = _Sample.substring(0, len - num.length()) + num;
		return newStr;
	}

	public static String trimRZero(String num) {
		int i = num.length();
		// Zeros are stripped even when there is no point, so "1.500" becomes "1.5", "2.00" becomes
		// "2" and "100" becomes "1".
		while ((i > 0) && (num.substring(i - 1, i).equals("0"))) {
			num = num.substring(0, i - 1);
			i--;
		}
		if (num.endsWith(".")) {
			num = num.replace(".", "");
		}
		return num;
	}

	public static String trimLZero(String num) {
		int i = 0;
		// i stays 0, so each pass drops the first character while it is '0'; "0001" gives "1" and
		// "000" gives "".
		while ((i < num.length()) && (num.substring(i, i + 1).equals("0"))) {
			num = num.substring(i + 1);
		}
		return num;
	}

	public static String getSpace(String str, int len) {
		String _newStr = str;
		// Padding counts bytes in the platform default charset, not characters, so multibyte text
		// gets fewer spaces.
		int _l = str.getBytes().length;
		for (int i = 1; i <= len - _l; i++)
			_newStr += " ";
		return _newStr;
	}

	public static String getNewStr(String _data, String _delchar) {
		String _sNewData = "";
		for (int i = 0; i < _data.length(); i++) {
			// Each single character is compared with _delchar, so only a one-character _delchar
			// can match.
			if (_data.substring(i, i + 1).equals(_delchar) == false) {
				_sNewData += _data.substring(i, i + 1);
			}
		}
		return _sNewData;
	}

	public static String getNewNo(String _sNo) {
		// Only a one-character value gets a leading zero, for example "5" becomes "05".
		if (_sNo.length() == 1)
			_sNo = "0" + _sNo;
		return _sNo;
	}

	public static String padL(String str, int len, String _char) {
		String _newStr = str;
		// The bound uses the original length, so _char is prepended len - str.length() times, and
		// a multi-character _char overshoots len.
		for (int i = 0; i < len - str.length(); i++)
			_newStr = _char + _newStr;
		return _newStr;
	}

	public static String padR(String str, int len, String _char) {
		String _newStr = str;
		for (int i = 0; i < len - str.length(); i++)
			_newStr = _newStr + _char;
		return _newStr;
	}

	public static String byte2hex(byte b[]) {
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF maps negative bytes to 0 to 255, and single digits get a leading
			// zero, so each byte becomes two lowercase hex digits.
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs;
	}

	public static String byte2hex2(byte[] bin) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < bin.length; i++) {
			int x = 0xff & bin[i];
			int h = x >>> 4;
			int l = x & 0xf;
			// 'W' + 10 is 'a', so nibbles 10 to 15 map to 'a' through 'f', matching byte2hex.
			buf.append((char) (h < 10 ? '0' + h : 'W' + h));
			buf.append((char) (l < 10 ? '0' + l : 'W' + l));
		}
		return buf.toString();
	}

	public static String get_native_variable(String variable_name) {
		String result = null;
		BufferedReader buffered_reader;

		try {
			// If the variable is unset, the shell echoes the placeholder back, which becomes null;
			// any exception is swallowed and also gives null.
			buffered_reader = new BufferedReader(new InputStreamReader(
					Runtime.getRuntime().exec(
							"cmd /c echo %" + variable_name + "%")
							.getInputStream()));
			result = buffered_reader.readLine();

			if (result.equals("%" + variable_name + "%")) {
				result = null;
			}
			buffered_reader.close();
		} catch (Exception e) {
		}

		return result;
	}

	public static String getRandSessionID(int iLen) {
		char codeSequence[] = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6',
				'7', '8', '9' };
		// Each of the iLen characters is drawn uniformly by SecureRandom from 26 uppercase letters
		// and 10 digits.
		SecureRandom random = new SecureRandom();
		int rand_num;
		StringBuffer strRand = new StringBuffer();

		for (int i = 0; i < iLen; i++) {
			rand_num = random.nextInt(36);
			strRand.append(String.valueOf(codeSequence[rand_num]));

		}
		return strRand.toString();
	}

	public static String getRandSN(int iLen) {
		char codeSequence[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9' };
		// Uses java.util.Random, not SecureRandom, to produce iLen decimal digits.
		Random random = new Random();
		int rand_num;
		StringBuffer strRand = new StringBuffer();

		for (int i = 0; i < iLen; i++) {
			rand_num = random.nextInt(10);
			strRand.append(String.valueOf(codeSequence[rand_num]));

		}
		return strRand.toString();
	}
}
