// Stand-in for sun.misc.BASE64Encoder (gone from the JDK since 9): hands on to java.util.Base64's MIME coder,
// whose lines end with "\r\n" as the old encoder's callers expect.
package sun.misc;

public class BASE64Encoder {
	public String encodeBuffer(byte[] buf) {
		String s = java.util.Base64.getMimeEncoder().encodeToString(buf);
		return s.isEmpty() ? s : s + "\r\n";
	}
}
