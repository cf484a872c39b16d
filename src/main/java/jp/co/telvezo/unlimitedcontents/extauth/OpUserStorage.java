/*
 * Stores the external auth user's mail address encrypted in a private preferences file and
 * decrypts it on read. It can also wipe both that file and the encryptor's own preferences file.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.telvezo.unlimitedcontents.util.Encryptor;

/**
 * 外部認証ユーザのメールアドレスの保存を管理する。
 *
 */
public class OpUserStorage {
    private Context context;
    private Encryptor encryptor;

    /**
     * インスタンスを生成する。
     * @param context コンテキスト
     */
    public OpUserStorage(Context context) {
        this.context = context;
        this.encryptor = new Encryptor(context);
    }

    /**
     * 保存されている外部認証ユーザのメールアドレスを取得する。
     *
     * @return 外部認証ユーザのメールアドレス
     */
    public String getOpUserAddress() {
        // When nothing has been saved, getString yields null and that null is passed straight to
        // decrypt.
        SharedPreferences pref = context.getSharedPreferences("prefs_key_op_user", Context.MODE_PRIVATE);
        String encryptedMailAddress = pref.getString("key_op_user_add", null);

        return encryptor.decrypt(encryptedMailAddress);
    }

    /**
     * 外部認証ユーザのメールアドレスを保存する。
     *
     * @param mailAddress メールアドレス
     */
    public void saveOpUserAddress(String mailAddress) {
        SharedPreferences preference = context.getSharedPreferences("prefs_key_op_user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        String encryptedMailAddress = encryptor.encrypt(mailAddress);
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        editor.putString("key_op_user_add", encryptedMailAddress).commit();

    }

    /**
     * 保存されたデータを削除する。
     */
    public void clearStoredData() {
        // Both files are cleared with commit, so they are already empty when this method returns.
        SharedPreferences prefs = context.getSharedPreferences("prefs_key_op_user", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();

        prefs = context.getSharedPreferences("prefs_key_encryptor", Context.MODE_PRIVATE);
        // Encryptorの保存先もクリアする
        prefs.edit().clear().commit();
    }

}
