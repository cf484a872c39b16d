/*
 * Saves thumbnail bytes that were already downloaded, on a background thread, and then asks
 * ThumbnailDownloadManager for the thumbnail. Nothing happens if the task is cancelled, the
 * thumbnail file already exists, or IntKeyedCache has an entry for the content id.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;
import android.os.AsyncTask;

import jp.co.telvezo.unlimitedcontents.IntKeyedCache;
import jp.co.telvezo.unlimitedcontents.ThumbnailFiles;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.thumbnail.ThumbnailDownloadManager;

class ThumbnailDownloadTask2 extends AsyncTask<Void, Void, Void> {

	private final AbstractContent content;
	private final Context context;
	private final byte[] data;

	ThumbnailDownloadTask2(AbstractContent content, Context applicationContext,
			byte[] data) {
		this.content = content;
		this.context = applicationContext;
		this.data = data;
	}

	protected Void downloadThumbnail(Void... params) {
		// The checks run in order, and the first one that matches only logs; the save happens only
		// when none match.
		if (isCancelled()) {
			AppLog.info("AllThumbnailsDownloadTask",
					content.getContentId() + "isCancelled() is true.");
		} else if (ThumbnailFiles.getThumbnailFile(context, content).exists()) {
			AppLog.info("AllThumbnailsDownloadTask", content.getContentId()
					+ " exists.");
		} else if (IntKeyedCache.getInstance().hasEntry(content.getId())) {
			AppLog.info("AllThumbnailsDownloadTask",
					content.getContentId() + "containsKey !!!");
		} else {
			// The bytes given to the constructor are written as they are; this task does no
			// network work itself.
			ThumbnailSaver.saveThumbnail(content, context, data);
			ThumbnailDownloadManager.getInstance().requestThumbnail(content, context);
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return downloadThumbnail(params);
	}
}
