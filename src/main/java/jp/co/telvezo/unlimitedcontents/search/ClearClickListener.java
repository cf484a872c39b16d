/*
 * Empties the action bar's search field when the clear button is tapped; it neither starts nor
 * cancels a search.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final BaseSearchActivity activity;
    ClearClickListener(BaseSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
    }
}
