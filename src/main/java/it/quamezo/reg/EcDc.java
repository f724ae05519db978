/*
 * The digests and encodings that the payment protocols ask for (KeyClient's "md5 in base64").
 */
package it.quamezo.reg;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class EcDc {

	public static byte[] cryptMD5Plain(String text) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String encode64String(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
