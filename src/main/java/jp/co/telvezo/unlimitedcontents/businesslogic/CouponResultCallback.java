/*
 * Shows the serial-key outcome in the banner dialog. It hides the progress layout, reveals the
 * result layout with either the coupon text or an error, and offers a copy button only when a key
 * came back.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.KeyValue;

class CouponResultCallback implements KeyValueCallback {
    final CouponButtonListener listener;

    CouponResultCallback(CouponButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(KeyValue key) {
        LinearLayout getCouponLayout = (LinearLayout)listener.owner.dialog.findViewById(R.id.linear_layout_getting_coupon_code);
        getCouponLayout.setVisibility(View.GONE);

        // The dialog uses a separate result layout and text view, whereas the banner screen writes
        // into a result button.
        LinearLayout resultLayout = (LinearLayout)listener.owner.dialog.findViewById(R.id.linear_layout_result);
        resultLayout.setVisibility(View.VISIBLE);

        TextView resultText = (TextView)listener.owner.dialog.findViewById(R.id.coupon_code_result_textview);
        // A null key selects the error string. Otherwise the coupon title string is joined with
        // the key, so a key ABC gives the title followed by ABC.
        CharSequence couponCode = key!= null? listener.owner.activity.getText(R.string.coupon_code_title) + key.getKey() :  listener.owner.activity.getText(R.string.error_get_coupon_code);
        resultText.setText(couponCode);

        final Button copyButton = (Button)listener.owner.dialog.findViewById(R.id.copy_coupon_code_button);
        // The copy listener keeps this key, so a later click copies exactly the value shown.
        copyButton.setVisibility(key!= null? View.VISIBLE: View.GONE);
        if(key != null) {
            copyButton.setOnClickListener(new CopyCouponListener(this, key));
        }
    }
}
