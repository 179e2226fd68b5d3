package eric.security;

import java.security.MessageDigest;
import java.util.Base64;

public class Digest {

	/**
	 * 取得字串的 MD5 摘要(Base64, 不含補位, 22 碼)
	 * 
	 * @param str
	 *            來源字串
	 * @return 摘要字串
	 */
	public static String getEncode1(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			return Base64.getEncoder().withoutPadding().encodeToString(digest);
		} catch (Exception e) {
			return null;
		}
	}
}
