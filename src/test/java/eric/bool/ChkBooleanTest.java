/*
 * Checks ChkBoolean's character-class tests on sample strings, including empty and null input, and
 * its spelling lookup against a word list read from a BufferedReader.
 */
package eric.bool;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

/** ChkBoolean. */
public class ChkBooleanTest {
	@Test
	public void classifiesCharacters() {
		assertTrue(ChkBoolean.isMix("abc1"));
		assertFalse(ChkBoolean.isMix("abc"));
		assertFalse(ChkBoolean.isMix("123"));
		assertTrue(ChkBoolean.isDigit("-123.45"));
		assertFalse(ChkBoolean.isDigit("12a"));
		assertTrue(ChkBoolean.isOppDigit4A("12*3.5"));
		assertFalse(ChkBoolean.isOppDigit4A("-12"));
		assertTrue(ChkBoolean.isIncludeDigit("ab3"));
		assertFalse(ChkBoolean.isIncludeDigit("abc"));
		assertTrue(ChkBoolean.isLower("abc"));
		assertFalse(ChkBoolean.isLower("abC"));
		assertFalse(ChkBoolean.isLower(""));
		assertTrue(ChkBoolean.isUpper("ABC"));
		assertFalse(ChkBoolean.isUpper("AbC"));
		assertFalse(ChkBoolean.isUpper(null));
	}

	@Test
	public void chkSpellLooksUpASortedWordList() {
		String words = "apple\nbanana\ncherry\ncoconut\n";
		// Each call gets its own reader because a reader can only be read forward once. The
		// capitalised query still matches the lower-case entry, so the lookup ignores case.
		assertTrue(ChkBoolean.chkSpell(new BufferedReader(new StringReader(words)), "Coconut"));
		assertTrue(ChkBoolean.chkSpell(new BufferedReader(new StringReader(words)), "banana"));
		assertFalse(ChkBoolean.chkSpell(new BufferedReader(new StringReader(words)), "citron"));
		assertFalse(ChkBoolean.chkSpell(new BufferedReader(new StringReader(words)), "zebra"));
		// A blank line in the list does not stop the search for a later word, and the empty query
		// is not found.
		assertTrue(ChkBoolean.chkSpell(new BufferedReader(new StringReader("apple\n\nbanana\n")), "banana"));
		assertFalse(ChkBoolean.chkSpell(new BufferedReader(new StringReader(words)), ""));
	}
}
