/*
 * When the info dialog reports that it was dismissed, lets the activity start deep-linked content
 * if its own check calls for it.
 */
package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.fragment.InfoDismissListener;

class ContentsListRefreshCallback implements InfoDismissListener {

    ContentsListRefreshCallback(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        this.activity.startDeepLinkContentIfNeeded();
    }

    final ContentsListActivity activity;

}
