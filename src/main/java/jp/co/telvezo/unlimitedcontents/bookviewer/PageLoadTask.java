/*
 * Counts cached pages off the UI thread and reflects the count in the download progress bar.
 * doInBackground first builds a 1x1 solid-colour drawable from PROGRESS_ARGB and keeps it on the
 * presenter, doing so only while none is stored. onPostExecute then sets the bar's max to the
 * book's page count and its progress to the count.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

class PageLoadTask extends AsyncTask<Void, Void, Integer> {
	final BookViewerMenuFacade presenter;

	PageLoadTask(BookViewerMenuFacade presenter) {
		this.presenter = presenter;
	}

	protected Integer loadPages(Void... params) {
		if (presenter.savedProgressDrawable == null) {
			// 1x1の単色ビットマップをプログレス表示用に作る
			Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
			final Canvas canvas = new Canvas(bitmap);
			canvas.drawARGB(BookViewerMenuFacade.PROGRESS_ARGB[0], BookViewerMenuFacade.PROGRESS_ARGB[1],
					BookViewerMenuFacade.PROGRESS_ARGB[2], BookViewerMenuFacade.PROGRESS_ARGB[3]);
			presenter.savedProgressDrawable = new BitmapDrawable(presenter.getResources(), bitmap);
		}

		return presenter.countCachedPages();
	}

	protected void updateProgress(Integer result) {
		// 終了後に実行
		if (result != null && presenter.bookInfo != null && presenter.downloadProgressBar != null) {
			presenter.downloadProgressBar.setMax(presenter.bookInfo.getPageNum());
			presenter.downloadProgressBar.setProgress(result);
			// Once every page is cached, e.g. 120 of 120, the drawable is restored and the bar
			// fades out; 119 leaves it showing.
			if (result >= presenter.bookInfo.getPageNum()) {
				presenter.restoreProgressDrawable();
				presenter.fadeOutProgressBar();
			}
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return loadPages(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		updateProgress(result);
	}

}
