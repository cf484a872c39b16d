/*
 * Shows the bookmarks of a book passed in the launching intent and returns the chosen page to the
 * caller. createIntent packs the book under the key that onCreate reads. onCreate presets a
 * canceled result, and onPageChanged replaces it with RESULT_OK carrying key_selected_page before
 * finishing.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.Book;

/**
 * ブックマーク一覧を表示し、選択されたページを結果として返すActivity
 */
public class BookmarksActivity extends Activity implements PageChangeListener {
	private static final String KEY_SELECTED_BOOK = "key_selected_book"; 

	@Override
	public void onPageChanged(int pageNumber) {
		Intent intent = new Intent();
		intent.putExtra("key_selected_page", pageNumber);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmarks_container);
		
		// After recreation the fragment manager restores the fragment, so adding it again would
		// stack a second one.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			Book book = intent.getParcelableExtra(KEY_SELECTED_BOOK);
			BookmarksFragment fragment = BookmarksFragment.newInstance(book);
			getFragmentManager().beginTransaction()
					.add(R.id.bookmarks_container, fragment).commit();
		}
		
		// Leaving through back or the close control therefore reports a cancel.
		setResult(RESULT_CANCELED, new Intent());
	}

	static Intent createIntent(Context context, Book book) {
		Intent intent = new Intent(context, BookmarksActivity.class);
		intent.putExtra(KEY_SELECTED_BOOK, book);
		return intent;
	}
}
