/*
 * A Controllable step whose isEnabled reloads the contents catalog and reports whether one came
 * back. start and stop pass the kept catalog to the BannerLauncher, so isEnabled must run first;
 * before that they pass null.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.os.Handler;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;

class CertificationCallback implements Controllable {

    /**
     * Only isEnabled assigns this field.
     */
    private ContentCatalog catalog;

    @Override
    public String getName() {
        return activity.getString(R.string.certification);
    }

    @Override
    public boolean isEnabled() {
        catalog = BusinessLogic.refreshContentsList(activity);
        return catalog != null;
    }

    @Override
    public void reset() {
    }

    @Override
    public void start() {
        launcher.register(catalog);
    }

    @Override
    public void stop() {
        launcher.register(catalog);
    }

    CertificationCallback(BannerLauncher launcher, Activity activity) {
        this.launcher = launcher;
        this.activity = activity;
        handler = new Handler();
    }

    final BannerLauncher launcher;
    private final Activity activity;
    private final Handler handler;
}
