// Stand-in for sun.misc.BASE64Encoder (gone from the JDK since 9): hands on to java.util.Base64's MIME coder,
// with 76-character lines, each ended by the system's line separator.
package sun.misc;

public class BASE64Encoder {
	public String encodeBuffer(byte[] buf) {
		String nl = System.lineSeparator();
		String s = java.util.Base64.getMimeEncoder(76, nl.getBytes()).encodeToString(buf);
		return s.isEmpty() ? s : s + nl;
	}
}
