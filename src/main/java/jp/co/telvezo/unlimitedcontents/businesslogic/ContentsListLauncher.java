/*
 * Starts the background load of the contents list: a ProgressTask runs a ContentsListWorker, and a
 * LaunchResultHandler receives its outcome and clears the loading flag that isLoading reports.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.login.ProgressTask;

public class ContentsListLauncher {
	private static final String TAG = "Start";

	boolean loading;

	ContentsListLauncher startLoading(ContentsListActivity contentsListActivity, boolean forceReload) {
		loading = true;
		ProgressTask task = new ProgressTask(contentsListActivity,
				contentsListActivity.getString(R.string.get_contents_list));
		task.setWorker(new ContentsListWorker(contentsListActivity, forceReload));
		task.setCallback(new LaunchResultHandler(contentsListActivity, this));
		task.execute();
		return this;
	}

	public boolean isLoading() {
		return loading;
	}

}
