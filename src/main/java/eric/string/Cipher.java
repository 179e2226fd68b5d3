/*
 * Hides a password of up to 25 characters inside a random padding string. The first character
 * encodes the length, its case picks the step, and the password's characters sit at every step-th
 * index after it. decode reverses encode by reading that header and walking the same indices.
 */
package eric.string;

import eric.security.Digest;
import eric.string.lib.RandomIdGen;

public class Cipher {
	public static void main(String[] args) {
		String str = Digest.getEncode1("");
		System.out.println(encode(str));
	}

	/**
	 * Example: header 'e' gives n = 4 and step 2, so characters are read at indices 2, 4, 6 and 8.
	 */
	public static String decode(String enPwd) {
		char t;
		int n, h, l, i;
		if (Character.isUpperCase(enPwd.charAt(0))) {
			t = 'A';
			n = enPwd.charAt(0) - t;
			l = 2;
		} else {
			t = 'a';
			n = enPwd.charAt(0) - t;
			if (n == 1)
				l = 1;
			else
				l = n / 2;
		}

		char[] pwd = new char[n];
		for (i = 0, h = l; i < n; i++, h = h + l) {
			pwd[i] = enPwd.charAt(h);
		}
		return new String(pwd);
	}

	public static String encode(String pwd) {
		// Padding is at least 46 characters or twice the password length, so the highest index
		// written, n times the step, stays inside the string.
		String base = new String(RandomIdGen.getMix(new char[Math.max(46, 2 * pwd.length())]));
		StringBuffer enSb = new StringBuffer(base);

		char t;
		int n, h, l, i;
		n = pwd.length();
		if (n == 1) {
			l = 1;
			t = 'a';
		} else if (n < 10) {
			l = n / 2;
			t = 'a';
		} else if (n < 26) {
			l = 2;
			t = 'A';
		} else {
			throw new IllegalArgumentException("longer than 25 characters");
		}
		// The header is t + n, so a 12-character password starts with 'M', and the uppercase
		// letter tells decode to use step 2.
		enSb.insert(0, (char) (t + n));
		for (i = 0, h = l; i < n; i++, h = h + l) {
			enSb.setCharAt(h, pwd.charAt(i));
		}
		return enSb.toString();
	}

	public static String encode(String pwd, int len) {
		// With the header added, the output is len characters long whenever len - 1 exceeds twice
		// the password length.
		String base = new String(RandomIdGen.getMix(new char[Math.max(len - 1, 2 * pwd.length())]));
		StringBuffer enSb = new StringBuffer(base);

		char t;
		int n, h, l, i;
		n = pwd.length();
		if (n == 1) {
			l = 1;
			t = 'a';
		} else if (n < 10) {
			l = n / 2;
			t = 'a';
		} else if (n < 26) {
			l = 2;
			t = 'A';
		} else {
			throw new IllegalArgumentException("longer than 25 characters");
		}
		enSb.insert(0, (char) (t + n));
		for (i = 0, h = l; i < n; i++, h = h + l) {
			enSb.setCharAt(h, pwd.charAt(i));
		}
		return enSb.toString();
	}
}
