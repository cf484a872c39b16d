/*
 * Shared base for the search screens. onCreate reads the content and topic lists from the
 * launching intent, keeps only book-type contents, and builds the custom action bar with back,
 * clear and search-entry handlers. A search entered there goes through startSearch, which picks
 * the title or keyword path from searchType and runs it under a ProgressTask. Its callback then
 * hands the found list to the subclass's showResults. Both search workers read the filtered
 * contents list.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.login.ProgressTask;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.ContentType;
import jp.co.telvezo.unlimitedcontents.model.Topic;

abstract class BaseSearchActivity extends Activity {

	protected static final String TAG = "AbstractSearchActivity";
    /**
     * Intent extra keys written by the subclasses' createIntent methods and read in onCreate.
     */
    protected static final String EXTRA_CONTENTS_LIST = "contents_list";
    protected static final String EXTRA_TOPICS_LIST = "KEY_SHOW_ON_SETTING_LIST";
    /**
     * searchType holds one of these two values; they are also the tab tags in SearchActivity, so a
     * tab change stores them directly.
     */
    protected static final String TYPE_TITLE = "search_type_title";
    protected static final String TYPE_KEYWORD = "search_type_keyword";

    /**
     * Set only by setupActionBar, and only when an action bar exists; otherwise they stay null.
     */
    protected EditText searchEditText;
    protected ImageView clearButton;

    /**
     * Holds only book-type contents after onCreate; the title and keyword workers search this
     * list.
     */
    protected ArrayList< AbstractContent > contents;
	protected ArrayList< Topic > topics;
    protected String searchType;
    protected String searchText;

    /**
     * Returns true only when every word occurs in cellString, ignoring case, and returns false for
     * an empty words array. For example, "Cat Tales" with {"cat","TALE"} is true, while with
     * {"cat","dog"} it returns false at the second word. An empty word matches any string, since
     * indexOf of "" is 0.
     */
    final boolean containsAllTerms(String cellString, String[] words) {
        boolean result = false;
        if (words.length > 0) {
            for (String word : words) {
                if (cellString.toLowerCase().indexOf(word.toLowerCase()) == -1) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Replaces the title and home icon with the custom search layout and wires its back, edit-text
     * and clear views to the listeners in this package.
     */
    protected void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setCustomView(R.layout.custom_action_bar_search);
            actionBar.setDisplayShowCustomEnabled(true);
            View v = actionBar.getCustomView();

            v.findViewById(R.id.search_action_bar_back).setOnClickListener(
                    new BackClickListener(this));

            searchEditText = ((EditText) v.findViewById(R.id.search_edit_text));
            searchEditText.setOnEditorActionListener(new EditorActionListener(this));

            clearButton = (ImageView) v.findViewById(R.id.search_text_clear_button);
            clearButton.setOnClickListener(new ClearClickListener(this));
        }
    }

    /**
     * Records the text and dispatches on searchType; any other value, including null, starts no
     * search.
     */
    protected void startSearch(String text) {
        searchText = text;
        if (TYPE_TITLE.equals(searchType)) {
			searchByTitle(text);
        } else if (TYPE_KEYWORD.equals(searchType)) {
            searchByKeyword(text);
        }
    }

    protected abstract void showResults(ArrayList< AbstractContent > results);

    /**
     * Runs TitleSearchTask as the ProgressTask worker with the text as its only parameter and
     * shows the searching message; TitleSearchCallback then passes the result to showResults.
     */
    protected void searchByTitle(String text) {
        ProgressTask task =  new ProgressTask(this, getString(R.string.searching_message));
        task.setWorker(new TitleSearchTask(this));
        task.setCallback(new TitleSearchCallback(this));
        task.execute(text);
    }

    /**
     * Same as searchByTitle, but with the keyword worker and callback.
     */
    protected void searchByKeyword(String text) {
        ProgressTask task =  new ProgressTask(this, getString(R.string.searching_message));
        task.setWorker(new KeywordSearchTask(this));
        task.setCallback(new KeywordSearchCallback(this));
        task.execute(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contents = getIntent().getParcelableArrayListExtra(
				EXTRA_CONTENTS_LIST);
		topics = getIntent().getParcelableArrayListExtra(EXTRA_TOPICS_LIST);

		// コンテンツを書籍だけに絞る。
        for (int i = contents.size() - 1; i >= 0; i--) {
            if (contents.get(i).getContentType() != ContentType.Book) contents.remove(i);
        }
        // Runs inside super.onCreate, so subclasses can use searchEditText as soon as it returns.
        setupActionBar();
    }

}
