/*
 * Sends stored read-page counts when a user login exists; the login is fetched twice, and
 * sequenceUpdateProcess starts this on an unjoined thread.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

// ローカル情報送信
final class LocalSyncRunnable implements Runnable {
    final Context context;

    LocalSyncRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (BusinessLogic.fetchUserLogin() != null) {
            BusinessLogic.sendBookReadRecords(BusinessLogic.fetchUserLogin(), context);
        }
    }
}
