package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A placeholder Drawable that is attached to the imageView while the thumbnail
 * is loading.
 * 
 * <p>
 * Contains a reference to the loading task, so that the task can be found and
 * cancelled if a new binding is required.
 * </p>
 */
class AsyncThumbnailDrawable extends BitmapDrawable {
	/**
	 * Weak, so the placeholder does not keep a task alive; getTask may then return null, which
	 * shouldLoadThumbnail treats as no running task.
	 */
	private final WeakReference<BitmapLoadTask> taskReference;

	public AsyncThumbnailDrawable(Resources res, Bitmap bitmap,
			BitmapLoadTask bitmapDownloaderTask) {
		super(res, bitmap);
		taskReference = new WeakReference<BitmapLoadTask>(bitmapDownloaderTask);
	}

	public BitmapLoadTask getTask() {
		return taskReference.get();
	}
}
