/*
 * Update listener that LoginCheckClickListener passes to ContentsManager. When the update is
 * reported, it refreshes the settings login info fragment.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import jp.co.telvezo.unlimitedcontents.businesslogic.UpdateListener;

class LoginCheckCallback implements UpdateListener {
    final LoginCheckClickListener parent;
    LoginCheckCallback(LoginCheckClickListener tmp) {
        parent = tmp;
    }
    @Override
    public void onUpdate() {
        parent.fragment.refresh();
    }
};
