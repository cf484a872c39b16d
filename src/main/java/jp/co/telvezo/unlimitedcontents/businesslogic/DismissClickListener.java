/*
 * Closes the banner dialog when the cancel button is pressed by dismissing the owning fragment.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BannerDialogFragment owner;

    DismissClickListener(BannerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
