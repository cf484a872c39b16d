/*
 * Entry search screen with title and keyword tabs. The selected tab sets searchType, and a search
 * entered in the action bar runs through the base class. The found list is then handed to a new
 * SearchResultActivity along with the contents, type, text and topics.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Topic;

public class SearchActivity extends BaseSearchActivity {

    private static final String TAG = "SearchActivity";

    /**
     * Builds the intent that supplies the content and topic lists that BaseSearchActivity.onCreate
     * reads.
     */
    public static Intent createIntent(Context context,
								      ArrayList< AbstractContent > info,
								      ArrayList< Topic > topics) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_CONTENTS_LIST, info);
		intent.putParcelableArrayListExtra(EXTRA_TOPICS_LIST, topics);
        return intent;
    }

    private void setupTabs() {
        TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
        tabs.setup();
        // Set before the tabs are added, so the first tab's initial selection already stores
        // TYPE_TITLE as searchType.
        tabs.setOnTabChangedListener(new TabChangeListener(this));

        // Each tab tag is the search type value that the change listener stores.
        TabHost.TabSpec spec = tabs.newTabSpec(TYPE_TITLE);
        spec.setIndicator(getString(R.string.search_tab_name_title));
        spec.setContent(R.id.search_tab_title);
        tabs.addTab(spec);

        spec = tabs.newTabSpec(TYPE_KEYWORD);
        spec.setIndicator(getString(R.string.search_tab_name_keyword));
        spec.setContent(R.id.search_tab_keyword);
        tabs.addTab(spec);

        tabs.setCurrentTab(0);
    }

    @Override
    protected void showResults(ArrayList< AbstractContent > results) {

        // The result list travels through the static field set in
        // SearchResultActivity.createIntent, while the text is re-read from the edit field.
        startActivity(SearchResultActivity.createIntent(this, this.contents, results, searchType,
				searchEditText.getText().toString(), topics));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_main);
        setupTabs();
    }

}
