/*
 * Receives the keyword worker's result, casts it to a content list and passes it to the activity's
 * showResults, which either opens or refreshes the result screen.
 */
package jp.co.telvezo.unlimitedcontents.search;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.login.ResultCallback;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

class KeywordSearchCallback implements ResultCallback {
    final BaseSearchActivity activity;
    KeywordSearchCallback(BaseSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(Object result) {
        activity.showResults((ArrayList< AbstractContent >) result);
    }
}
