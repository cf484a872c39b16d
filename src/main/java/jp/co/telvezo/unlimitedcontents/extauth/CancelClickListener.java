/*
 * Cancel button handler that asks the host activity, through the ExtAuthCallbacks it implements,
 * to finish; the button is hidden when the screen is shown in settings.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

/**
 * キャンセルボタン押下時のクリックイベントハンドラです。
 * 
 */
class CancelClickListener implements View.OnClickListener {

    /** 関連付かれるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    CancelClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getCallback().finish();
    }
}
