// Stand-in for sun.misc.BASE64Decoder (gone from the JDK since 9): hands on to java.util.Base64's MIME coder.
package sun.misc;

public class BASE64Decoder {
	public byte[] decodeBuffer(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
