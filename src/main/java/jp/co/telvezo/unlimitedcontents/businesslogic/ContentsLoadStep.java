/*
 * Acts as the login step of the Authentication flow set up by ContentsManager. isEnabled loads the
 * catalog through the owner and keeps it, and both start and stop publish that kept catalog
 * through applyContents. isEnabled must therefore run before start or stop, or a null catalog is
 * published.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.os.Handler;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;

class ContentsLoadStep implements Controllable {
	private final Activity activity;
	private final Handler handler;
	final ContentsManager owner;
	private ContentCatalog contents;

	ContentsLoadStep(ContentsManager owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
		this.handler = new Handler();
	}

	@Override
	public String getName() {
		return activity.getString(R.string.get_contents_list);
	}

	@Override
	public boolean isEnabled() {
		contents = owner.loadContents(activity, handler);
		return contents != null;
	}

	@Override
	public void start() {
		owner.applyContents(contents);
	}

	@Override
	public void stop() {
		owner.applyContents(contents);
	}

	@Override
	public void reset() {
	}

}
