/*
 * Starts a serial-key request when the coupon button on the banner screen is pressed. It hides the
 * button, shows the in-progress layout and runs SerialKeyTask for the screen's topic, and
 * BannerCouponResultCallback receives the result.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

class BannerCouponListener implements View.OnClickListener {
    final BannerScreenActivity activity;

    BannerCouponListener(BannerScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button couponButton = (Button)activity.findViewById(R.id.coupon_button);
        couponButton.setVisibility(View.GONE);

        RelativeLayout getCouponLayout = (RelativeLayout)activity.findViewById(R.id.linear_layout_getting_coupon_code);
        getCouponLayout.setVisibility(View.VISIBLE);

        // The task is built on the screen's activity field, which onCreate sets before onResume
        // attaches this listener.
        SerialKeyTask serialKeyTask =new SerialKeyTask(activity.activity);
        serialKeyTask.setListener(new BannerCouponResultCallback(this));

        // Runs on the shared ExecutorHolder executor, with the topic as the single task argument.
        serialKeyTask.executeOnExecutor(ExecutorHolder.EXECUTOR, new AbstractContent[]{activity.topic});
    }
}
