/*
 * Keeps the info list in the database cache and in InfoListManager in step with the server.
 * pushPendingInfo fills the manager from the cache. refreshInfo fetches a fresh list through
 * InfoListTask and copies ids and new flags from matching cached items. It then deletes cached
 * items the server no longer sends, saves the new list and notifies listeners.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.ChangeListenerHub;
import jp.co.telvezo.unlimitedcontents.InfoListManager;
import jp.co.telvezo.unlimitedcontents.database.InfoFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Info;

public class InfoHelper {

    private static final String TAG = "GetInfoHelper";
    private static final int TIMEOUT_MILLIS = 3000;
    private static final int RETRY_COUNT = 3;


    /**
     * Sorts and publishes the cached infos; an empty cache leaves the manager's current list in
     * place.
     */
    static void pushPendingInfo() {
        ArrayList<Info> infos = InfoFacade.getInstance().getInfos();
        if (!infos.isEmpty()) {
            Info.sortList(infos);
            InfoListManager.getInstance().setInfos(infos);
        }
    }

    static void refreshInfo(Context context) {
        long startTime = System.currentTimeMillis();
        AppLog.info(TAG, "getInfoFromServer IN");
        ArrayList<Info> getInfoList = (ArrayList<Info>) new InfoListTask(context, RETRY_COUNT, TIMEOUT_MILLIS, context).executeSafely();
        // Fires before the result is checked, so ChangeListenerHub listeners hear of every refresh
        // attempt, successful or not.
        ChangeListenerHub.getInstance().notifyRefresh();

        // A null or empty result, including a failed request, leaves both the database cache and
        // the manager's list untouched and only notifies.
        if (getInfoList != null && !getInfoList.isEmpty()) {

            AppLog.info(TAG, "getInfoFromServer getInfo: " + (System.currentTimeMillis() - startTime) + "[ms]");
            Info.sortList(getInfoList);

            // reload data from cache
            ArrayList<Info> cachedList = InfoListManager.getInstance().getInfos();
            if (cachedList != null) {
                for (Info cache : cachedList) {
                    for (Info get : getInfoList) {
                        // Items equal to a cached one take its id and new flag, so read state
                        // survives the refresh; an item not in the cache keeps the values parsed
                        // from the server.
                        if (cache.equals(get)) {
                            get.setId(cache.getId());
                            get.setNewInfo(cache.isNewInfo());
                        }
                    }
                }
            }

            // 古いキャッシュデータは削除する
            if (cachedList != null) {
                // After removeAll only cached items absent from the fetched list remain, and
                // exactly those are deleted from the database.
                cachedList.removeAll(getInfoList);
                InfoFacade.getInstance().deleteInfos(cachedList);
            }

            InfoFacade.getInstance().saveInfos(getInfoList);	// キャッシュ保存
            InfoListManager.getInstance().setInfos(getInfoList);
            InfoListManager.getInstance().notifyRefresh();
            AppLog.info(TAG, "getInfoFromServer Out: " + (System.currentTimeMillis() - startTime) + "[ms]");
        } else {
            InfoListManager.getInstance().notifyRefresh();
        }
    }
}
