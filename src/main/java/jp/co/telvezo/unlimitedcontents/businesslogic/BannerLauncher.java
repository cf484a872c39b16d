/*
 * Entry points for banners: showPopup runs an Authentication whose login listener is a
 * CertificationCallback bound to this launcher and the activity, and register broadcasts a changed
 * catalog.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;

import jp.co.telvezo.unlimitedcontents.ModelChangeNotifier;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;

public class BannerLauncher {

	void register(ContentCatalog catalog) {
		final ModelChangeNotifier notifier = ModelChangeNotifier.getInstance();
		notifier.notifyChanged(catalog);
	}

	public void showPopup(Activity activity) {
		Authentication auth = new Authentication(activity);
		auth.setLoginListener(new CertificationCallback(this, activity));
		auth.start();
	}
}
