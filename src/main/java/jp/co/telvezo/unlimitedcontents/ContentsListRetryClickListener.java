/*
 * Dialog button handler that sends the user to the market page through openMarketPage; the button
 * index is ignored.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.DialogInterface;

class ContentsListRetryClickListener implements DialogInterface.OnClickListener {

    ContentsListRetryClickListener(final ContentsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.openMarketPage();
    }

    final ContentsListActivity activity;

}
