/*
 * Stores the id of the newly selected tab, TYPE_TITLE or TYPE_KEYWORD, as the search activity's
 * searchType, so the next search uses that type.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.widget.TabHost;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class TabChangeListener implements TabHost.OnTabChangeListener {

    final SearchActivity activity;

    TabChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        AppLog.debug("SearchActivity", "onTabChanged : " + tabId);
        activity.searchType = tabId;
    }
}
