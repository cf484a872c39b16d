/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using one fixed IV
 * and a key held in a static field. The key is the MD5 digest of a fixed prefix joined to a seed.
 * setPassphrase derives it from a given string; otherwise the first encrypt or decrypt derives it
 * from the stored session token and keeps it. Both cipher methods log any checked crypto or
 * encoding failure and return null instead of throwing.
 */
package jp.co.telvezo.unlimitedcontents.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * <pre>
 * AES暗号化
 * </pre>
 *
 */
public class AesCipher {

	private static final String tag = "UnlimitedAes";
	private static final String keyPrefix = "1234567890123456";
	private static final String iv = "abcdefghijklmnop";

	/**
	 * Null until setPassphrase or the first getKey call. Once set, later session token changes are
	 * not picked up unless setPassphrase replaces it.
	 */
	private static byte[] key = null;

	public static void setPassphrase(String passphrase) {
		key = deriveKey(passphrase);
	}

	private static byte[] getKey() {
		if (key != null) {
			return key;
		}
		key = deriveKey(UserLoginDatabaseFacade.getInstance().getSessionToken());
		return key;
	}

	/**
	 * 暗号化
	 * @param plainText 暗号化するデータ
	 * @return 暗号化結果
	 */
	public static byte[] encrypt(byte[] plainText) {
		byte[] encrypted = null;
		try {
			byte[] key = getKey();
			// The IV string is ASCII, so its UTF-8 bytes are the 16 bytes one AES block needs.
			// Encrypt and decrypt must use the same IV.
			byte[] iv = AesCipher.iv.getBytes("UTF-8");
			SecretKeySpec sksSpec = new SecretKeySpec(key, "AES");
			IvParameterSpec params = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, sksSpec, params);
			// Output is the input padded up to the next multiple of 16, with a whole block added
			// when the input is already a multiple: 20 bytes become 32, and 16 become 32.
			encrypted = cipher.doFinal(plainText);
		} catch (NoSuchAlgorithmException e) {
			AppLog.error(tag, e.getMessage());
		} catch (NoSuchPaddingException e) {
			AppLog.error(tag, e.getMessage());
		} catch (InvalidAlgorithmParameterException e) {
			AppLog.error(tag, e.getMessage());
		} catch (InvalidKeyException e) {
			AppLog.error(tag, e.getMessage());
		} catch (BadPaddingException e) {
			AppLog.error(tag, e.getMessage());
		} catch (IllegalBlockSizeException e) {
			AppLog.error(tag, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			AppLog.error(tag, e.getMessage());
		}
		return encrypted;
	}

	/**
	 * 暗号化用キーの生成
	 *
	 * @param seed
	 *            シード値
	 * @return 生成された鍵
	 */
	private static byte[] deriveKey(String seed) {
		byte[] derivedKey = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// The prefix goes before the seed, and the 16-byte MD5 digest serves directly as an
			// AES-128 key. A null seed is joined as the text null.
			digest.update((keyPrefix + seed).getBytes("UTF-8"));
			derivedKey = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			AppLog.error(tag, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			AppLog.error(tag, e.getMessage());
		}
		return derivedKey;
	}

	/**
	 * 復号化
	 *
	 * @param cipher
	 *            復号化するデータ
	 * @return 復号化結果
	 */
	public static byte[] decrypt(byte[] cipher) {
		byte[] plain = null;
		try {
			byte[] key = getKey();
			byte[] iv = AesCipher.iv.getBytes("UTF-8");
			SecretKeySpec sksSpec = new SecretKeySpec(key, "AES");
			IvParameterSpec params = new IvParameterSpec(iv);
			Cipher cipher2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher2.init(Cipher.DECRYPT_MODE, sksSpec, params);
			// An input length that is not a multiple of 16 raises IllegalBlockSizeException, and
			// bad padding after decryption raises BadPaddingException. Both end in a null result.
			plain = cipher2.doFinal(cipher);
		} catch (NoSuchAlgorithmException e) {
			AppLog.error(tag, e.getMessage());
		} catch (NoSuchPaddingException e) {
			AppLog.error(tag, e.getMessage());
		} catch (InvalidAlgorithmParameterException e) {
			AppLog.error(tag, e.getMessage());
		} catch (InvalidKeyException e) {
			AppLog.error(tag, e.getMessage());
		} catch (BadPaddingException e) {
			AppLog.error(tag, e.getMessage());
		} catch (IllegalBlockSizeException e) {
			AppLog.error(tag, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			AppLog.error(tag, e.getMessage());
		}
		return plain;
	}
}
