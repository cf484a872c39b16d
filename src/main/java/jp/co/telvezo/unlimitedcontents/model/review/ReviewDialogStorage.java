/*
 * Keeps review-prompt state in one private SharedPreferences file: the dialog's configured text
 * and timings, the first-launch timestamp, the time "later" was last chosen, and flags for
 * reviewed, later and denied. Each helper write is its own synchronous commit, and the result of
 * commit is ignored. Missing timestamps read as -1 and missing flags as false, so callers can tell
 * "never recorded" apart from a real value. load returns a Review only once save has stored all
 * seven dialog keys.
 */
package jp.co.telvezo.unlimitedcontents.model.review;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class ReviewDialogStorage {
    private static final String LOG_TAG = "ReviewPreference";

    private final Context context;

    public ReviewDialogStorage(Context context) {
        this.context = context;
    }
    
    private void putCurrentTime(String key) {
        // Stores wall-clock milliseconds from System.currentTimeMillis, so stored times are
        // comparable with later calls to the same clock.
        getPreferences().edit().putLong(key, System.currentTimeMillis()).commit();
    }

    private void putFlag(String key) {
        // Flags are only ever written as true; no method of this class writes false.
        getPreferences().edit().putBoolean(key, true).commit();
    }

    private long getTime(String key) {
        // Returns -1 when the key has never been written, since stored values come from
        // currentTimeMillis.
        return getPreferences().getLong(key, -1L);
    }

    private boolean getFlag(String key) {
        return getPreferences().getBoolean(key, false);
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("prefs_name_review_leading_dialog", Context.MODE_PRIVATE);
    }

    private void saveLaterSelectedTime() {
        putCurrentTime("key_review_leading_dialog_later_selected_time");
    }

    public Review load() {
        // All seven keys must exist, otherwise null is returned; with them present, the -1 and
        // empty-string defaults below only apply to a missing key, which this check rules out.
        if (getPreferences().contains("key_review_leading_dialog_elapse") && getPreferences().contains("key_review_leading_dialog_message") && getPreferences().contains("key_review_leading_dialog_title") && getPreferences().contains("key_review_leading_dialog_next_elapse") && getPreferences().contains("key_review_leading_dialog_button_review_title") && getPreferences().contains("key_review_leading_dialog_button_later_title") && getPreferences().contains("key_review_leading_dialog_button_denial_title")) {
            return Review.builder().setElapse(getPreferences().getInt("key_review_leading_dialog_elapse", -1)).setMessage(getPreferences().getString("key_review_leading_dialog_message", "")).setTitle(getPreferences().getString("key_review_leading_dialog_title", "")).setNextElapse(getPreferences().getInt("key_review_leading_dialog_next_elapse", -1)).setButtonReviewTitle(getPreferences().getString("key_review_leading_dialog_button_review_title", "")).setButtonLaterTitle(getPreferences().getString("key_review_leading_dialog_button_later_title", "")).setButtonDenialTitle(getPreferences().getString("key_review_leading_dialog_button_denial_title", "")).build();
        }
        return null;
    }

    public void save(Review review) {
        // A null argument is ignored; a null string from a getter makes putString remove that key,
        // and load then returns null.
        if (review != null) {
            getPreferences()
                    .edit()
                    .putInt("key_review_leading_dialog_elapse", review.getElapse())
                    .putString("key_review_leading_dialog_message", review.getMessage())
                    .putString("key_review_leading_dialog_title", review.getTitle())
                    .putInt("key_review_leading_dialog_next_elapse", review.getNextElapse())
                    .putString("key_review_leading_dialog_button_review_title", review.getButtonReviewTitle())
                    .putString("key_review_leading_dialog_button_later_title", review.getButtonLaterTitle())
                    .putString("key_review_leading_dialog_button_denial_title", review.getButtonDenialTitle())
                    .commit();
        }
    }

    /**
     * 一発目のInitial起動のタイムスタンプだけを保存する。一度保存したら上書き保存はしない
     */
    public void saveFirstLaunchTimeIfAbsent() {
        // The first stored value wins: later calls only log and return, so the timestamp keeps
        // marking the earliest call.
        if (getPreferences().contains("key_review_leading_dialog_first_launch_time")) {
            AppLog.debug(LOG_TAG, "writeFirstLaunchTime skip.");
            return;
        }
        putCurrentTime("key_review_leading_dialog_first_launch_time");
    }

    /**
     * レビュー済みフラグを設定する
     */
    public void setReviewedFlag() {
        putFlag("key_review_leading_dialog_reviewed_flag");
    }

    /**
     * 後で選択済みの設定とタイムスタンプの保存を行う
     */
    public void setLaterSelected() {
        // Flag and timestamp are written in two separate commits, flag first; every call refreshes
        // the timestamp, so it records the most recent "later" choice.
        putFlag("key_review_leading_dialog_later_selected_flag");
        saveLaterSelectedTime();
    }

    /**
     * 拒否済みフラグを設定する
     */
    public void setDeniedFlag() {
        putFlag("key_review_leading_dialog_denied_flag");
    }

    /**
     * 初回起動のタイムスタンプを取得する
     *
     * @return タイムスタンプ
     */
    public long getFirstLaunchTime() {
        // Returns -1 until saveFirstLaunchTimeIfAbsent has run once.
        return getTime("key_review_leading_dialog_first_launch_time");
    }

    /**
     * 後で選択したタイムスタンプを取得する
     *
     * @return タイムスタンプ
     */
    public long getLaterSelectedTime() {
        // Returns -1 until setLaterSelected has run; after that, the time of its most recent call.
        return getTime("key_review_leading_dialog_later_selected_time");
    }

    /**
     * レビュー済みフラグを取得する
     *
     * @return trueのときレビュー済み
     */
    public boolean isReviewed() {
        return getFlag("key_review_leading_dialog_reviewed_flag");
    }

    /**
     * 後で選択済みフラグを取得する
     *
     * @return trueのとき後で選択済み
     */
    public boolean isLaterSelected() {
        return getFlag("key_review_leading_dialog_later_selected_flag");
    }

    /**
     * 拒否済みフラグを取得する
     *
     * @return trueのとき拒否済み
     */
    public boolean isDenied() {
        return getFlag("key_review_leading_dialog_denied_flag");
    }
}
