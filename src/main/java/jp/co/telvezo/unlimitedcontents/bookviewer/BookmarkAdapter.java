/*
 * Adapts a list of BookIndex bookmarks into grid rows built as CheckableLayout, each showing a
 * thumbnail and the page number. Thumbnails load through BitmapLoadTask on a shared executor.
 * While a load runs, the ImageView holds an AsyncThumbnailDrawable that weakly points back to its
 * task, so a recycled row can find and cancel a load for a different entry. The selectionMode flag
 * set by the fragment decides on each bind whether the row's checkbox shows.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.model.BookIndex;
import jp.co.telvezo.unlimitedcontents.view.CheckableLayout;

class BookmarkAdapter extends ArrayAdapter<BookIndex> {

	public BookmarkAdapter(Activity activity, List<BookIndex> pages) {
		// Resource id 0 is passed to the superclass because getView builds every row itself.
		super(activity, 0);
		this.activity = activity;
		addAll(pages);
	}

	private final Activity activity;

	private void loadThumbnail(BookIndex index, ImageView imageView) {
		if (shouldLoadThumbnail(index, imageView)) {
			BitmapLoadTask task = new BitmapLoadTask(imageView, getContext());
			// The placeholder goes in before the task starts, so a later bind of this view can
			// already find and cancel it.
			imageView.setImageDrawable(new AsyncThumbnailDrawable(activity.getResources(), null, task));
			task.executeOnExecutor(ExecutorHolder.EXECUTOR, index);
		}
	}

	/**
	 * trueのときはチェックボックスを表示する
	 */
	private boolean selectionMode;

	/**
	 * 選択モード
	 */
	final void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
	}

	static BitmapLoadTask getThumbnailTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncThumbnailDrawable) {
				AsyncThumbnailDrawable asyncDrawable = (AsyncThumbnailDrawable) drawable;
				return asyncDrawable.getTask();
			}
		}
		return null;
	}


	/**
	 * 同じ項目を読み込み中のタスクがあればfalseを返す。
	 * 別の項目のタスクが実行中ならそれをキャンセルしてtrueを返す。
	 */
	static private boolean shouldLoadThumbnail(BookIndex index, ImageView imageView) {
		BitmapLoadTask task = getThumbnailTask(imageView);
		if (task != null) {
			// Compares by reference, so only the very same BookIndex object counts as already
			// loading; any other entry cancels the running task.
			if (task.page != null && task.page == index) {
				return false;
			}
			task.cancel(true);
		}
		return true;
	}
	
	@Override
	public View getView(int position, View row, ViewGroup parent) {
		ViewHolder pageHolder;
		View view;
		if (row == null) {
			view = new CheckableLayout(getContext(), R.layout.bookmark_row, R.id.check_mark);

			// configuring ViewHolder
			pageHolder = new ViewHolder();
			pageHolder.imageView = (ImageView) view.findViewById(R.id.bookmark_row_thumbnail_imageView);
			pageHolder.titleView = (TextView) view.findViewById(R.id.bookmark_row_page_textView);
			view.setTag(pageHolder);
		} else {
			view = row;
			pageHolder = (ViewHolder) view.getTag();
		}

		CheckableLayout checkableLayout = (CheckableLayout) view;
		if (selectionMode) {
			checkableLayout.showCheckBox();
		} else {
			checkableLayout.hideCheckBox();
		}

		BookIndex index = getItem(position);
		// A recycled row already bound to this id skips reloading, so redraws from invalidateViews
		// only toggle the checkbox.
		if (index.getId() != pageHolder.key) {
			loadThumbnail(index, pageHolder.imageView);
			pageHolder.titleView.setText(String.valueOf(index.getPage()));
			pageHolder.key = index.getId();
		}
		return view;
	}
}
