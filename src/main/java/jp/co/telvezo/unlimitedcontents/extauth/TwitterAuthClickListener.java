/*
 * Handler for the app's own Twitter button; it checks connectivity before routing to
 * selectAccountType.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.AlertDialog;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

/**
 * Twitter認証要求時のクリックイベントハンドラです。
 * 
 */
class TwitterAuthClickListener implements View.OnClickListener {

    /** 関連付かれるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    TwitterAuthClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps made while offline never reach the Twitter SDK; the user gets the same
        // network-disabled message that TwitterLoginCallback uses for a web view error, with a
        // plain OK button.
        if (AppUtils.isNetworkConnected(this.fragment.getActivity())) {
            this.fragment.selectAccountType(AuthProvider.TWITTER);
        } else {
            new AlertDialog.Builder(this.fragment.getActivity())
                    .setTitle(R.string.twitter_auth_failed_title)
                    .setMessage(R.string.twitter_auth_failed_message_network_disabled)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
