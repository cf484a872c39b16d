/*
 * Lists a book's bookmarks from BookIndexDatabaseFacade in a GridView and lets the user open one
 * or delete several. The host activity must implement PageChangeListener, and
 * BookmarkItemClickListener reads editMode, gridView and listener straight from the fragment. The
 * action bar's edit control starts a modal action mode through ActionModeCallback. Deletion goes
 * through a confirmation dialog whose yes button removes the checked entries from both the adapter
 * and the database.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.database.BookIndexDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookIndex;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

public class BookmarksFragment extends Fragment {

	private static final String ARG_SELECTED_BOOK = "selected book";

	static BookmarksFragment newInstance(Book book) {
		BookmarksFragment f = new BookmarksFragment();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putParcelable(ARG_SELECTED_BOOK, book);
		f.setArguments(args);

		return f;
	}

	private BookmarkAdapter adapter;

	/**
	 * Package-visible for the click listeners; null until onCreateView runs.
	 */
	GridView gridView;

	PageChangeListener listener;

	/**
	 * Changed only by enterEditMode and exitEditMode; while true, item taps check cells instead of
	 * opening pages.
	 */
	boolean editMode;

	private ActionModeCallback multiChoiceListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// Fails at attach time with a clearer message when the host lacks the listener
			// interface.
			listener = (PageChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnPageSelectListener");
		}

		// The action bar is set up here, before any view exists; its click listeners keep a
		// reference to this fragment.
		setupActionBar(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.editMode = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// fragment layout to instantiate
		View layout = inflater.inflate(R.layout.bookmarks_list, container, false);

		Bundle args = getArguments();
		// Arguments come from newInstance, and the book's indexes are read from the database on
		// this thread while the view is built.
		Book book = args.getParcelable(ARG_SELECTED_BOOK);

		List<BookIndex> bookIndexes = BookIndexDatabaseFacade.getInstance().getBookIndexes(book);

		GridView gridview = (GridView) layout.findViewById(R.id.gridview);
		gridview.setEmptyView(layout.findViewById(R.id.empty_textView));
		// Modal multi-choice lets a long press start the action mode handled by
		// multiChoiceListener.
		gridview.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
		multiChoiceListener = new ActionModeCallback(this);
		gridview.setMultiChoiceModeListener(multiChoiceListener);
		this.adapter = new BookmarkAdapter(getActivity(), bookIndexes);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new BookmarkItemClickListener(this));

		this.gridView = gridview;

		return layout;
	}

	private void setupActionBar(Activity activity) {
		if (activity != null) {
			ActionBar actionBar = activity.getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setCustomView(R.layout.bookindex_custom_action_bar);
				actionBar.setDisplayShowCustomEnabled(true);

	        	actionBar.getCustomView().findViewById(R.id.close_button_linear_layout)
				.setOnClickListener(new CloseClickListener(this));
				
				actionBar.getCustomView().findViewById(R.id.edit_linear_layout)
				.setOnClickListener(new EditClickListener(this));
			}
		}
	}

	final void startSelection() {
		// Skipped when there are no bookmarks or the fragment is detached, so the edit control
		// cannot open an empty selection.
		if (adapter != null && !adapter.isEmpty() && getActivity() != null) {
			getActivity().startActionMode(multiChoiceListener);
		}
	}

	final void selectAll() {
		for (int i = 0; i < adapter.getCount(); i++) {
			gridView.setItemChecked(i, true);
		}
	}

	final void enterEditMode() {
		adapter.setSelectionMode(true);
		// invalidateViews makes getView rebind the visible rows, which shows or hides each
		// checkbox.
		gridView.invalidateViews(); // to Redraw
		this.editMode = true;
	}

	final void exitEditMode() {
		adapter.setSelectionMode(false);
		gridView.invalidateViews(); // to Redraw
		this.editMode = false;
	}

	void confirmDelete(ActionMode mode) {
		List<BookIndex> indexes = AppUtils.getCheckedItems(gridView, adapter);
		if (!indexes.isEmpty()) {
			// dialog confirmation
			new AlertDialog.Builder(getActivity()).setMessage(R.string.question_delete)
					.setPositiveButton(R.string.yes, new DeleteConfirmListener(this, mode))
					.setNegativeButton(R.string.no, null).show();
		}
	}

	static void showDeleteConfirmation(BookmarksFragment fragment, ActionMode mode) {
		fragment.confirmDelete(mode);
	}

	final void deleteSelected() {
		// The checked entries are collected once before any removal, because removing shifts the
		// positions that the grid's checked state refers to.
		List<BookIndex> indexes = AppUtils.getCheckedItems(gridView, adapter);
		if (!indexes.isEmpty()) {
			for (BookIndex index : indexes) {
				adapter.remove(index);
			}
			BookIndexDatabaseFacade.getInstance().deleteAll(indexes);
		}
	}
}
