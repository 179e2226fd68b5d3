/*
 * Invokes each demo class's static main with an empty argument array and captures what it prints.
 * Each test compares the printed text and fails if anything was written to standard error.
 */
package eric;

import static org.junit.Assert.*;

import eric.security.Digest;
import eric.string.Cipher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The library's demo mains run and print, with no stack trace. */
public class DemoMainsTest {
	private static String run(Class<?> demo) throws Exception {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream(), traces = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		System.setErr(new PrintStream(traces, true, "UTF-8"));
		try {
			// The finally block restores both streams even when main throws, so later tests still
			// print to the console.
			demo.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertEquals(demo.getName(), "", traces.toString("UTF-8"));
		return printed.toString("UTF-8").replace("\r", "");
	}

	@Test
	public void demoMainsPrint() throws Exception {
		assertEquals("true\n", run(eric.bool.ChkBoolean.class));
		assertEquals("1\n", run(eric.string.GetNewString.class));
		assertEquals("\n", run(eric.string.Base64.class));
		assertEquals("", run(com.jh.DBcon.Base64.class));
		assertEquals("", run(eric.swing.util.UpDownFile.class));
		// The Cipher demo prints one encoded line, which must decode to the digest of the empty
		// string.
		assertEquals(Digest.getEncode1(""), Cipher.decode(run(Cipher.class).trim()));
		assertTrue(run(eric.date.GetDateTime.class).matches("\\d+\n3分 48秒\n"));
	}
}
