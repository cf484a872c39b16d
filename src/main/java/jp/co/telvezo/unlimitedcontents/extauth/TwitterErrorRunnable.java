/*
 * Delayed task that showTwitterLoginError queues after the hidden Twitter button is clicked.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.AlertDialog;

import jp.co.telvezo.unlimitedcontents.R;

/**
 * TwitterError画面表示のためのRunnableタスクを生成します。
 * 
 */
class TwitterErrorRunnable implements Runnable {

    /** 関連付けられるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    TwitterErrorRunnable(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The dialog appears only if the fragment is still resumed when the task runs; if the
        // fragment has been paused by then, nothing is shown.
        if (this.fragment.isResumed()) {
            new AlertDialog.Builder(this.fragment.getActivity())
                    .setMessage(R.string.twitter_login_button_error)
                    .setNegativeButton(R.string.close, null).show();
        }
    }
}
