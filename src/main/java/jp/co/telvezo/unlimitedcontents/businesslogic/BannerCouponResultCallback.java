/*
 * Receives the serial-key result on the banner screen: it hides the progress layout and shows
 * either the coupon code or an error text on the result button.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.KeyValue;

class BannerCouponResultCallback implements KeyValueCallback {
    final BannerCouponListener listener;

    BannerCouponResultCallback(BannerCouponListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(KeyValue key) {
        RelativeLayout getCouponLayout = (RelativeLayout)listener.activity.findViewById(R.id.linear_layout_getting_coupon_code);
        getCouponLayout.setVisibility(View.GONE);

        Button resultButton = (Button)listener.activity.findViewById(R.id.coupon_code_result_button);
        resultButton.setVisibility(View.VISIBLE);
        // A null key means no code arrived, so the error string is shown. Otherwise the title
        // string is joined with the key, so a key ABC gives the title text followed by ABC.
        CharSequence couponCode = key!= null? listener.activity.activity.getText(R.string.coupon_code_title) + key.getKey() : listener.activity.activity.getText(R.string.error_get_coupon_code);
        resultButton.setText(couponCode);

        final Button copyButton = (Button)listener.activity.findViewById(R.id.copy_coupon_code_button);
        // The copy button is shown, and given a copy listener holding this key, only when a key
        // arrived.
        copyButton.setVisibility(key!= null? View.VISIBLE: View.GONE);
        if(key != null) {
            copyButton.setOnClickListener(new BannerCopyCouponListener(this, key));
        }
    }
}
