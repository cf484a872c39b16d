/*
 * Title search worker: it splits the query at whitespace characters and keeps each non-hidden
 * content whose text contains every word, ignoring case, in the activity's list order.
 */
package jp.co.telvezo.unlimitedcontents.search;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.login.Worker;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

class TitleSearchTask implements Worker {
    final BaseSearchActivity activity;
    TitleSearchTask(BaseSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public Object execute(Object... params) {
        String text = (String) params[0];
        ArrayList< AbstractContent > results = new ArrayList< AbstractContent >();
        // Each whitespace character is a split point, so "a  b" yields "a", "", "b", and the empty
        // word matches every title.
        String[] words = text.split("\\s");
        if (words.length > 0) {
            for (AbstractContent content : activity.contents) {
                final String title_name = content.getText();
                if (!content.isHidden() && activity.containsAllTerms(title_name, words)) {
                    results.add(content);
                }
            }
        }
        return results;
    }
}
