/*
 * Dialog-side copy handler: it copies the coupon key to the clipboard and marks the dialog's copy
 * button as copied and no longer clickable.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.KeyValue;

class CopyCouponListener implements View.OnClickListener {
    final CouponResultCallback callback;
    final KeyValue coupon;

    CopyCouponListener(CouponResultCallback callback, KeyValue key) {
        this.callback = callback;
        this.coupon = key;
    }

    @Override
    public void onClick(View view) {

        ClipData clip = ClipData.newPlainText("text_data", coupon.getKey());
        // The clipboard service comes from the fragment's host activity, reached through the
        // callback, its button listener and the owning fragment.
        ClipboardManager cm = (ClipboardManager)callback.listener.owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(clip);

        // The button is looked up in the fragment's dialog, not in an activity layout.
        Button copyButton = (Button)callback.listener.owner.dialog.findViewById(R.id.copy_coupon_code_button);
        copyButton.setText(R.string.coupon_code_copied);
        copyButton.setTextColor(callback.listener.owner.getResources().getColor(R.color.text_color_gray));
        // Visibility is left alone here because CouponResultCallback has already made the button
        // visible.
        copyButton.setClickable(false);
    }
}
