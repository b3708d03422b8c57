// Stand-in for the B4X encryption library (anywheresoftware.b4x.object.B4XEncryption): AES with a key derived from the password.
package anywheresoftware.b4x.object;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/** The data is salt (16 bytes), IV (16 bytes) and the AES-CBC cipher text; the key is PBKDF2 of password and salt. */
public class B4XEncryption {
	private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws Exception {
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
				.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 128)).getEncoded();
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c;
	}

	public byte[] Encrypt(byte[] data, String password) throws Exception {
		byte[] salt = new byte[16], iv = new byte[16];
		new SecureRandom().nextBytes(salt);
		new SecureRandom().nextBytes(iv);
		byte[] enc = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(data);
		return ByteBuffer.allocate(32 + enc.length).put(salt).put(iv).put(enc).array();
	}

	public byte[] Decrypt(byte[] data, String password) throws Exception {
		byte[] salt = java.util.Arrays.copyOfRange(data, 0, 16), iv = java.util.Arrays.copyOfRange(data, 16, 32);
		return cipher(Cipher.DECRYPT_MODE, password, salt, iv).doFinal(data, 32, data.length - 32);
	}
}
