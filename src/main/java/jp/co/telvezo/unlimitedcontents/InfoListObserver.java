/*
 * Receives a replaced notice list, or a bare refresh signal, from InfoListManager.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.model.Info;

public interface InfoListObserver {
    void onInfosChanged(ArrayList<Info> newInfos);
    void onRefresh2();
}
