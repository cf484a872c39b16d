/*
 * Runs an Authentication flow whose start step is an IdentityStep and whose login step is a
 * ContentsLoadStep, and serves both steps for fetching and publishing the catalog. run sets the
 * completion listener before starting the flow. When the update sequence throws, loadContents
 * returns null and posts a ContentsNullErrorTask, so the error is raised later on the handler's
 * thread.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import jp.co.telvezo.unlimitedcontents.ModelChangeNotifier;
import jp.co.telvezo.unlimitedcontents.error.InternalException;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;

public class ContentsManager {

	private Authentication flow;

	public ContentsManager(Activity activity) {
		this.flow = new Authentication(activity);
		Handler handler = new Handler();
		flow.setStartListener(new IdentityStep(this, activity, handler));
		flow.setLoginListener(new ContentsLoadStep(this, activity));
	}

	final ContentCatalog loadContents(Context context, Handler handler) {
		ContentCatalog contentCatalog = null;
		try {
			contentCatalog = BusinessLogic.sequenceUpdateProcess(context);
		} catch (InternalException e) {
			handler.post(new ContentsNullErrorTask(this));
		}
		return contentCatalog;
	}

	void applyContents(ContentCatalog contents) {
		ModelChangeNotifier.getInstance().notifyChanged(contents);
	}

	public void run(UpdateListener listener) {
		flow.setCompleteListener(listener);
		flow.start();
	}

}
