/*
 * Sends content launch counts when a user login exists; the login is fetched twice, and
 * sequenceUpdateProcess starts this on an unjoined thread.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

// 設定情報送信
final class SettingsSyncRunnable implements Runnable {
    final Context context;

    SettingsSyncRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (BusinessLogic.fetchUserLogin() != null) {
            BusinessLogic.sendSettings(BusinessLogic.fetchUserLogin(), context);
        }
    }
}
