package jp.co.telvezo.unlimitedcontents.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;

/**
 * 文字列を共通鍵(AesCipher)で暗号化し、Base64 文字列として扱う。
 */
public class Encryptor {
    private final Context context;

    public Encryptor(Context context) {
        this.context = context;
    }

    /**
     * 暗号化する。
     *
     * @param plainText 平文 (null なら null を返す)
     * @return 暗号化した Base64 文字列
     */
    public String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        byte[] encrypted = AesCipher.encrypt(plainText.getBytes(StandardCharsets.UTF_8));
        return encrypted != null ? Base64.encodeToString(encrypted, Base64.NO_WRAP) : null;
    }

    /**
     * 復号化する。
     *
     * @param encryptedText encrypt() の結果 (null なら null を返す)
     * @return 平文
     */
    public String decrypt(String encryptedText) {
        if (encryptedText == null) {
            return null;
        }
        byte[] plain = AesCipher.decrypt(Base64.decode(encryptedText, Base64.NO_WRAP));
        return plain != null ? new String(plain, StandardCharsets.UTF_8) : null;
    }
}
