/*
 * Click handler on the login info settings screen. It runs a ContentsManager job with
 * LoginCheckCallback, so the fragment refreshes once that job reports an update.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.businesslogic.ContentsManager;

class LoginCheckClickListener implements View.OnClickListener {
    final SettingsLoginInfoFragment fragment;
    LoginCheckClickListener(SettingsLoginInfoFragment tmp) {
        fragment = tmp;
    }

    @Override
    public void onClick(View view) {
        ContentsManager mgr = new ContentsManager(fragment.getActivity());
        mgr.run(new LoginCheckCallback(this));
    }
}
