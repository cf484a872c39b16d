/*
 * Switches the list fragment to the tab the user picked. It binds that tab's ListView and reloads
 * its reviews. For the history tab it also prunes the selection and tells the host activity.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.widget.TabHost;

class ListTabChangeListener implements TabHost.OnTabChangeListener {

    final PersonalCommunicationListFragment fragment;

    ListTabChangeListener(PersonalCommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String tabId) {

        // Calls that arrive before the fragment has a view do nothing.
        if (fragment.getView() != null) {
            // 選択タブのリストをbind
            int listId = fragment.listIdByTab.get(tabId);
            int emptyId = fragment.emptyIdByTab.get(tabId);
            fragment.bindListView(fragment.getView(), listId, emptyId);
            // 選択タブの種類でcursorロードを実行
            ReviewListType listType = fragment.typeByTab.get(tabId);
            fragment.loadTab(listType);

            final String tab_history = "tab_history";
            if (tab_history.equals(tabId)) {
                // 選択中のコメントが自分のものでなければ選択を解除する
                if (fragment.selectedReview != null && !fragment.selectedReview.isMyself()) {
                    fragment.selectedReview = null;
                }
                if (fragment.listener != null) {
                    fragment.listener.onHistoryTabSelected();
                }
            }

        }
    }

}
