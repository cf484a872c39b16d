/*
 * Keyword search worker: it fetches all hits for the query through KeywordSearcher, then maps each
 * hit back to the activity's book list by content id. It returns one Book copy per match, with the
 * hit's page set.
 */
package jp.co.telvezo.unlimitedcontents.search;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.api.SearchItem;
import jp.co.telvezo.unlimitedcontents.login.Worker;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;

class KeywordSearchTask implements Worker {
    final BaseSearchActivity activity;
    KeywordSearchTask(BaseSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public Object execute(Object... params) {
        String text = (String) params[0];
        ArrayList< AbstractContent > result = new ArrayList< AbstractContent >();
        KeywordSearcher searcher = new KeywordSearcher();
        ArrayList< SearchItem > searchItems = searcher.search(activity.getApplicationContext(),
                text);

        // Results follow the hit order; a hit whose content code matches no entry is dropped, and
        // a hit matching several entries yields one book for each.
        for (SearchItem searchItem : searchItems) {
            for (AbstractContent abstractContent : activity.contents) {
                if (abstractContent.getContentId().equals(searchItem.getContentCode())) {
                    // A new Book is filled for each match, so setting the page leaves the
                    // activity's contents entry untouched.
                    Book book = new Book();
                    book.copyFrom(abstractContent);
                    book.setBind(searchItem.getPage());
                    result.add(book);
                }
            }
        }
        return result;
    }
}
