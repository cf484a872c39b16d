/*
 * Handles the keyboard action on the search field. A search action with non-empty text starts a
 * search on the owning activity, and the soft keyboard is hidden after every action.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class EditorActionListener implements TextView.OnEditorActionListener {
    final BaseSearchActivity activity;
    EditorActionListener(BaseSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        AppLog.debug(BaseSearchActivity.TAG,
                String.format("onEditorAction actionId : %d, text : %s", actionId, v.getText()));
        // Other action ids, and empty text, start nothing but still close the keyboard.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(v.getText())) activity.startSearch(v.getText().toString());
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the action unconsumed, so default handling still runs.
        return false;
    }
}
