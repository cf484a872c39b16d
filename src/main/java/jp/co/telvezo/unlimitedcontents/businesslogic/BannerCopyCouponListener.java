/*
 * Copies a fetched coupon code to the system clipboard, then greys out the copy button on the
 * banner screen so that it reads as copied and cannot be pressed again.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.KeyValue;

class BannerCopyCouponListener implements View.OnClickListener {
    final BannerCouponResultCallback callback;
    final KeyValue coupon;

    BannerCopyCouponListener(BannerCouponResultCallback callback, KeyValue key) {
        this.callback = callback;
        this.coupon = key;
    }

    @Override
    public void onClick(View view) {

        ClipData clip = ClipData.newPlainText("text_data", coupon.getKey());
        // Reaches the screen through the callback, its coupon listener and that listener's
        // activity field, which BannerScreenActivity sets to itself in onCreate.
        ClipboardManager cm = (ClipboardManager)callback.listener.activity.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(clip);

        Button copyButton = (Button)callback.listener.activity.findViewById(R.id.copy_coupon_code_button);
        copyButton.setVisibility(View.VISIBLE);
        copyButton.setText(R.string.coupon_code_copied);
        copyButton.setTextColor(callback.listener.activity.getResources().getColor(R.color.text_color_gray));
        // With clicks turned off, the button keeps its copied state for the rest of this screen.
        copyButton.setClickable(false);
    }
}
