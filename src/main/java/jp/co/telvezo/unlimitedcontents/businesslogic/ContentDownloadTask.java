/*
 * Downloads one content item's bytes from its URL through the retrying connection, and stops
 * retrying once the owning thumbnail task is cancelled.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

class ContentDownloadTask extends RetryConnection<byte[]> {

	/**
	 * Supplies the context for the download and the cancellation state consulted when deciding
	 * whether to retry.
	 */
	final ThumbnailDownloadTask owner;
	final AbstractContent content;

    ContentDownloadTask(ThumbnailDownloadTask thumbnailDownloadTask, Context context, int retryCount,
			long timeoutMillis, AbstractContent content) {
        super(context, retryCount, timeoutMillis);
		this.owner = thumbnailDownloadTask;
		this.content = content;
    }

	/**
	 * Uses the content's URL and the owner's context; this task keeps no context of its own.
	 */
	protected byte[] downloadBytes() throws IOException, HttpResponseException {
		return ThumbnailSaver.fetchBytes(content.getUrl(), owner.context);
	}

	@Override
	protected boolean shouldRetryOnError() {
	    // Returns false whenever the owning task has been cancelled, overriding the base rule.
	    return super.shouldRetryOnError() && !owner.isCancelled();
    }

    @Override
	protected byte[] doRequest() throws IOException, HttpResponseException {
		return downloadBytes();
	}

}
