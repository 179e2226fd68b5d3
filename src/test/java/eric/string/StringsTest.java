/*
 * Checks that the two Base64 classes agree on UTF-8 text without line breaks and that Cipher hides
 * text in a fixed-length string and returns it. It also runs GetNewString's trimming, padding,
 * hex, random and environment helpers on small worked inputs.
 */
package eric.string;

import static org.junit.Assert.*;

import eric.security.Digest;

import org.junit.Test;

/** Both Base64 classes, Cipher, GetNewString. */
public class StringsTest {
	@Test
	public void base64EncodesUtf8OnOneLineAndDecodesItBack() {
		// The third text encodes to more than 76 characters, so a MIME-style line-wrapping encoder
		// would break it; the no-newline check rules that out.
		String[] texts = { "hello", "條碼 barcode", "0123456789 0123456789 0123456789 0123456789 0123456789 0123456789" };
		for (String text : texts) {
			String line = Base64.encodeString(text);
			assertFalse(line.contains("\n") || line.contains("\r"));
			assertEquals(line, com.jh.DBcon.Base64.encodeString(text));
			assertEquals(text, Base64.decodeString(line));
			assertEquals(text, com.jh.DBcon.Base64.decodeString(line));
		}
		assertEquals("aGVsbG8=", Base64.encodeString("hello"));
		assertEquals("", Base64.encodeString(""));
		assertEquals("", com.jh.DBcon.Base64.encodeString(""));
		assertEquals("", Base64.decodeString(""));
		// The com.jh.DBcon decoder turns null into an empty string.
		assertEquals("", com.jh.DBcon.Base64.decodeString(null));
	}

	@Test
	public void cipherHidesTheTextAmongLettersAndDigits() {
		for (String text : new String[] { "", "x", "abcd", "secret123", Digest.getEncode1("") }) {
			String hidden = Cipher.encode(text);
			// Whatever the text, encode returns 47 characters by default or the given length
			// otherwise. After the first character, only Base64 letters, digits, + and / appear.
			assertEquals(47, hidden.length());
			assertTrue(hidden.substring(1).matches("[A-Za-z0-9+/]+"));
			assertEquals(text, Cipher.decode(hidden));
			String longer = Cipher.encode(text, 60);
			assertEquals(60, longer.length());
			assertEquals(text, Cipher.decode(longer));
		}
		assertTrue(Cipher.encode("").substring(1).matches("[A-Za-z0-9]{46}"));
		// Two encodings of the same text differ, so encoded values cannot be compared directly;
		// compare decoded text instead.
		assertNotEquals(Cipher.encode("abc"), Cipher.encode("abc"));
		String longest = "abcdefghijklmnopqrstuvwxy";
		assertEquals(longest, Cipher.decode(Cipher.encode(longest)));
		assertEquals(longest, Cipher.decode(Cipher.encode(longest, 47)));
		// 25 characters is the most the default length of 47 holds; a 26th throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> Cipher.encode(longest + "z"));
	}

	@Test
	public void trimsAndFills() {
		assertEquals(" dab", GetNewString.RTrim(" dab "));
		assertEquals("a", GetNewString.RTrim("a    "));
		assertEquals("", GetNewString.RTrim("   "));
		assertEquals("ab**", GetNewString.RightFill("ab", "*", 4));
		// When the text is longer than the width, RightFill returns an empty string instead of
		// cutting it.
		assertEquals("", GetNewString.RightFill("abcde", "*", 4));
		assertEquals("0042", GetNewString.fillzero("42", 4));
		assertEquals("12.5", GetNewString.trimRZero("12.500"));
		assertEquals("12", GetNewString.trimRZero("12.00"));
		assertEquals("1", GetNewString.trimLZero("00001"));
		assertEquals("102", GetNewString.trimLZero("0102"));
		assertEquals("ab  ", GetNewString.getSpace("ab", 4));
		// A width of 4 adds just one space after 條, so that character counts as 3.
		assertEquals("條 ", GetNewString.getSpace("條", 4));
		assertEquals("20240105", GetNewString.getNewStr("2024/01/05", "/"));
		assertEquals("07", GetNewString.getNewNo("7"));
		assertEquals("12", GetNewString.getNewNo("12"));
		assertEquals("xx7", GetNewString.padL("7", 3, "x"));
		assertEquals("7xx", GetNewString.padR("7", 3, "x"));
	}

	@Test
	public void hexAndRandomStrings() {
		byte[] bytes = { 0, 10, (byte) 0xab, (byte) 0xff };
		assertEquals("000aabff", GetNewString.byte2hex(bytes));
		assertEquals("000aabff", GetNewString.byte2hex2(bytes));
		assertTrue(GetNewString.getRandSessionID(32).matches("[A-Z0-9]{32}"));
		assertTrue(GetNewString.getRandSN(12).matches("[0-9]{12}"));
	}

	@Test
	public void nativeVariableIsReadThroughCmd() {
		assertEquals(System.getenv("HOME"), GetNewString.get_native_variable("HOME"));
		assertNull(GetNewString.get_native_variable("BARCODESAVE_NOT_SET"));
	}
}
