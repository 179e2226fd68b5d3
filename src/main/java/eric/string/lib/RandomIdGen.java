/*
 * Fills the caller's char array in place with random letters and digits from SecureRandom, and
 * returns that same array.
 */
package eric.string.lib;

import java.security.SecureRandom;

public class RandomIdGen {

	/**
	 * 以隨機的英文字母與數字填滿字元陣列
	 * 
	 * @param buf
	 *            要填入的字元陣列
	 * @return 填好的字元陣列
	 */
	public static char[] getMix(char[] buf) {
		String codeSequence = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < buf.length; i++) {
			// nextInt(62) gives 0 to 61, so every index is valid; an empty array comes back
			// unchanged.
			buf[i] = codeSequence.charAt(random.nextInt(codeSequence.length()));
		}
		return buf;
	}
}
