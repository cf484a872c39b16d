/*
 * Persists the settings of a profile prompt dialog, and the responses recorded for it, in one
 * private SharedPreferences file. save writes seven fields of a Profile, and load rebuilds a
 * Profile only when all seven keys exist. The pv count, the denied flag and the later flag live
 * under separate keys with their own accessors. Each write is committed at once.
 */
package jp.co.telvezo.unlimitedcontents.model.profile;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * プロフィール設定促進ダイアログモデルクラスです。
 */

public class LeadingDialogStore {
    private final Context context;

    public LeadingDialogStore(Context context) {
        this.context = context;
    }

    /**
     * ローカルストレージに保存したプロフィールを読み込みます。
     *
     * @return Profile 全項目が保存されていない場合はnull
     */
    public Profile load() {
        // All seven keys must exist; if any is absent, as before the first save, load returns null
        // instead of a partial Profile.
        if (getPreferences().contains("key_profile_leading_dialog_button_profile") && getPreferences().contains("key_profile_leading_dialog_button_later") && getPreferences().contains("key_profile_leading_dialog_button_denial") && getPreferences().contains("key_profile_leading_dialog_message") && getPreferences().contains("key_profile_leading_dialog_pv") && getPreferences().contains("key_profile_leading_dialog_next_pv") && getPreferences().contains("key_profile_leading_dialog_title")) {
            // Since each key was just checked, the fallback values passed to getString and getInt
            // are not reached here.
            return Profile.builder()
                    .buttonProfileTitle(getPreferences().getString("key_profile_leading_dialog_button_profile", ""))
                    .buttonLaterTitle(getPreferences().getString("key_profile_leading_dialog_button_later", ""))
                    .buttonDenialTitle(getPreferences().getString("key_profile_leading_dialog_button_denial", ""))
                    .message(getPreferences().getString("key_profile_leading_dialog_message", ""))
                    .pv(getPreferences().getInt("key_profile_leading_dialog_pv", 0))
                    .nextPv(getPreferences().getInt("key_profile_leading_dialog_next_pv", 0))
                    .title(getPreferences().getString("key_profile_leading_dialog_title", ""))
                    .build();
        } else {
            return null;
        }

    }

    public void savePvCount(int pvCount) {
        // Stored apart from the pv inside Profile, so save and load neither write nor read this
        // count.
        getPreferences().edit().putInt("key_profile_leading_dialog_pv_count", pvCount).commit();
    }

    /**
     * プロフィールをローカルストレージに保存します。
     *
     * @param profile 保存するプロフィールの設定情報
     */
    public void save(Profile profile) {
        // A null profile is ignored and leaves stored values as they were.
        if (null != profile) {
            // With SharedPreferences a null string from the profile removes that key, so one null
            // text makes the next load return null.
            getPreferences().edit()
                    .putString("key_profile_leading_dialog_button_profile", profile.getButtonProfileTitle())
                    .putString("key_profile_leading_dialog_button_later", profile.getButtonLaterTitle())
                    .putString("key_profile_leading_dialog_button_denial", profile.getButtonDenialTitle())
                    .putString("key_profile_leading_dialog_message", profile.getMessage())
                    .putInt("key_profile_leading_dialog_pv", profile.getPv())
                    .putInt("key_profile_leading_dialog_next_pv", profile.getNextPv())
                    .putString("key_profile_leading_dialog_title", profile.getTitle())
                    .commit();
        }
    }

    public void markDenied() {
        // Nothing in this class clears this flag again, so once set it stays true.
        getPreferences().edit().putBoolean("key_profile_leading_dialog_denied_flag", true).commit();
    }

    public boolean isDenied() {
        return getPreferences().getBoolean("key_profile_leading_dialog_denied_flag", false);
    }

    public void markLater() {
        // Like the denied flag, this one is only ever set to true here.
        getPreferences().edit().putBoolean("key_profile_leading_dialog_later_flag", true).commit();
    }

    public boolean isLater() {
        return getPreferences().getBoolean("key_profile_leading_dialog_later_flag", false);
    }

    public int getPvCount() {
        return getPreferences().getInt("key_profile_leading_dialog_pv_count", 0);
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("prefs_name_purchase_leading_dialog", Context.MODE_PRIVATE);
    }

}
