/*
 * Starts the serial-key fetch from the tablet banner dialog: it hides the coupon button, shows the
 * in-progress layout and runs SerialKeyTask for the dialog's topic, with CouponResultCallback as
 * the listener.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

class CouponButtonListener implements View.OnClickListener {
    final BannerDialogFragment owner;

    CouponButtonListener(BannerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Button couponButton = (Button)owner.dialog.findViewById(R.id.coupon_button);
        couponButton.setVisibility(View.GONE);

        // In the dialog this view is cast to LinearLayout, while the banner screen casts the same
        // id to RelativeLayout; the cast has to fit the layout in use.
        LinearLayout getCouponLayout = (LinearLayout)owner.dialog.findViewById(R.id.linear_layout_getting_coupon_code);
        getCouponLayout.setVisibility(View.VISIBLE);

        SerialKeyTask serialKeyTask =new SerialKeyTask(owner.getActivity());
        serialKeyTask.setListener(new CouponResultCallback(this));

        // Uses the shared ExecutorHolder executor, with the dialog's topic as the single argument.
        serialKeyTask.executeOnExecutor(ExecutorHolder.EXECUTOR, new AbstractContent[]{owner.topic});
    }
}
