/*
 * Result screen for both search types. createIntent keeps the results in a static field that
 * onCreate reads, and onCreate picks a title grid or keyword list from the search type, then shows
 * either the results or the empty state. New searches typed here run through the base class and
 * redraw in place via showResults. Tapping a result goes through BusinessLogic, and the
 * content-agree and terms-agree callbacks retry that tap. While the activity is alive it listens
 * for catalog changes to refresh the pinned topics it provides.
 */
package jp.co.telvezo.unlimitedcontents.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.ModelChangeListener;
import jp.co.telvezo.unlimitedcontents.ModelChangeNotifier;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.adapter.ContentAdapter;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.businesslogic.ContentAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.businesslogic.TermsAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.TopicProvider;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.Topic;

public class SearchResultActivity extends BaseSearchActivity implements
																ModelChangeListener,
																TopicProvider,
																ContentAgreeListener,
																TermsAgreeListener {

    private static final String SEARCH_TYPE_KEY = "search_type";
    private static final String SEARCH_TEXT_KEY = "search_text";

    /**
     * Set by createIntent and read in onCreate, so results reach the next instance without going
     * into the intent; it holds the last list until createIntent runs again.
     */
    private static ArrayList< AbstractContent > sharedContents;

    /**
     * Title or keyword adapter, chosen in onCreate from searchType.
     */
    private ContentAdapter adapter;
    RecyclerView resultRecyclerView;

    private TextView resultText;
    private View noResultContainer;
    private View resultContainer;

    /**
     * The book last opened, kept so onTermsAgreed can repeat the tap.
     */
    private AbstractContent selectedContent;

    private void setupTitleList(RecyclerView recyclerView) {
        // The span count comes from getTitleColumnCount, and onConfigurationChanged updates it
        // later.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getTitleColumnCount()));
        adapter = new TitleSearchAdapter(recyclerView, getResources(),
                R.drawable.icon_book_loarding);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TitleResultClickListener(this));
    }

    /**
     * Title and keyword taps and onAgreeSelected end here. The book is stored before
     * BusinessLogic.onContentsTap so onTermsAgreed can replay it.
     */
    void openBook(Book book) {
        AppLog.debug(TAG, "contentsTap : " + book.getText());
        selectedContent = book;
        BusinessLogic.onContentsTap(this, selectedContent);
    }

    /**
     * Tablets get 6 columns in portrait and 8 in landscape; phones get 4 in portrait and 6 in
     * landscape. The initial 6 is always overwritten.
     */
    private int getTitleColumnCount() {
        int columnCount = 6;

        Configuration config = getResources().getConfiguration();
        if (SpecChecker.isTablet(this)) {
            columnCount = (config.orientation == Configuration.ORIENTATION_PORTRAIT) ? 6 : 8;
        } else {
            columnCount = (config.orientation == Configuration.ORIENTATION_PORTRAIT) ? 4 : 6;
        }
        return columnCount;
    }

    private void setupKeywordList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, getKeywordColumnCount()));
        adapter = new KeywordSearchAdapter(recyclerView, getResources(),
                R.drawable.icon_book_loarding);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new KeywordResultClickListener(this));
    }

    private void showSearchResults(ArrayList< AbstractContent > sharedContents) {
        // A null or empty list shows the no-result view.
        if (sharedContents == null || sharedContents.isEmpty()) {
            showEmptyState();
        } else {
            displayResults(sharedContents);
        }
    }

    /**
     * Phones always get one column; tablets get 2 in portrait and 3 otherwise.
     */
    private int getKeywordColumnCount() {
        int columnCount = 1;
        Configuration config = getResources().getConfiguration();
        if (SpecChecker.isTablet(this)) {
            columnCount = 2;
            if (config.orientation != Configuration.ORIENTATION_PORTRAIT) {
                columnCount = 3;
            }
        }
        return columnCount;
    }

    /**
     * Shows the result count, such as 12 for a 12-item list, then swaps the adapter's items and
     * redraws the whole list.
     */
    private void displayResults(ArrayList<AbstractContent> sharedContents) {
        noResultContainer.setVisibility(View.GONE);
        resultContainer.setVisibility(View.VISIBLE);
        resultText
                .setText(getString(R.string.search_result_format, sharedContents.size()));
        adapter.setItems(sharedContents);
        adapter.notifyDataSetChanged();
    }

    private void showEmptyState() {
        resultContainer.setVisibility(View.GONE);
        noResultContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A search run from this screen redraws here in place rather than opening another result
     * screen; sharedContents is left unchanged.
     */
    @Override
    protected void showResults(ArrayList< AbstractContent > results) {

        showSearchResults(results);
    }

    /**
     * Casts to Book, so the agreed content must be one.
     */
    @Override
    public void onAgreeSelected(final AbstractContent content) {

        openBook((Book) content);
    }

	/**
	 * Topics are replaced only while the activity is not finishing and the catalog has a non-empty
	 * content list; otherwise the current topics stay.
	 */
	@Override
	public void onModelChanged(ContentCatalog catalog) {

		if(!this.isFinishing()) {

			if(catalog != null) {
				if(catalog.getAllContents() != null && !catalog.getAllContents().isEmpty()) {

					topics = catalog.getPinnedTopics();
				}
			}
		}
	}

    /**
     * Repeats the tap stored by openBook once the terms are accepted.
     */
    @Override
    public void onTermsAgreed() {
        BusinessLogic.onContentsTap(this, selectedContent);
    }

	/* override TopicProvider */
	@Override
	public ArrayList< Topic > getTopics() {

		// Returns the intent's topics until onModelChanged replaces them.
		return topics;
	}

    /**
     * Recomputes the span count for the new orientation from the current search type; any type
     * other than title uses the keyword counts.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        final int rowCount = (TYPE_TITLE.equals(searchType)) ? getTitleColumnCount()
                : getKeywordColumnCount();
        ((GridLayoutManager) resultRecyclerView.getLayoutManager()).setSpanCount(rowCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_result);

        // Type and text come from the intent, while the result list comes from sharedContents.
        searchType = getIntent().getStringExtra(SEARCH_TYPE_KEY);
        searchText = getIntent().getStringExtra(SEARCH_TEXT_KEY);
        // searchEditText was created by the base onCreate through setupActionBar.
        searchEditText.setText(searchText);

        noResultContainer = findViewById(R.id.search_result_none_container);
        resultContainer = findViewById(R.id.search_result_container);
        resultText = (TextView) findViewById(R.id.search_result_text);

        resultRecyclerView = (RecyclerView) findViewById(R.id.search_result_recycler_view);
        if (TYPE_TITLE.equals(searchType)) {
            setupTitleList(resultRecyclerView);
        } else if (TYPE_KEYWORD.equals(searchType)) {
            setupKeywordList(resultRecyclerView);
        }

        showSearchResults(sharedContents);

		// Paired with removeListener in onDestroy, so the notifier drops this activity when it is
		// destroyed.
		ModelChangeNotifier.getInstance().addListener(this);
    }

	@Override
	public void onDestroy() {
	    super.onDestroy();

		ModelChangeNotifier.getInstance().removeListener(this);
	}

    @Override
    public void startActivity(Intent intent) {
        // Every intent started through this method carries the search text with each run of
        // whitespace turned into a single tab, so "a  b c" becomes "a\tb\tc".
        intent.putExtra("search_result", searchText.replaceAll("\\s+", "\t"));
        super.startActivity(intent);
    }

    public static Intent createIntent(Context context,
									  ArrayList< AbstractContent > info,
									  ArrayList< AbstractContent > results,
									  String type, String search_text,
									  ArrayList< Topic > topics) {
        Intent intent = new Intent(context, SearchResultActivity.class);

        intent.putParcelableArrayListExtra(EXTRA_CONTENTS_LIST, info);
        // The results are stored statically instead of as an extra, so only the latest call's
        // results are kept.
        SearchResultActivity.sharedContents = results;
        intent.putExtra(SEARCH_TYPE_KEY, type);
        intent.putExtra(SEARCH_TEXT_KEY, search_text);
		intent.putParcelableArrayListExtra(EXTRA_TOPICS_LIST, topics);
        return intent;
    }

}
