/*
 * Shows a borderless hint dialog at the first or last page, picking a swipe image and message from
 * the book's binding side; tapping anywhere on it closes it.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.BindType;

/**
 * 最終ページなどで表示するページめくり説明ダイアログ.
 */
public class PageCurlInfoDialog extends Dialog {
    /**
     * コンストラクタ.
     *
     * @param context  {@link Context}
     * @param bindType {@link BindType}
     * @param isFirst 先頭ページの場合 {@code true}
     */
    public PageCurlInfoDialog(Context context, BindType bindType, boolean isFirst) {
        super(context);

        // Title removal must be requested before setContentView below, because Android rejects
        // window feature requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(context).inflate(R.layout.page_curl_info_dialog, null);
        setContentView(view);
        view.setOnClickListener(new DismissClickListener(this));

        ImageView imageView = (ImageView) view.findViewById(R.id.page_curl_info_dialog_imageView);
        TextView textView = (TextView) view.findViewById(R.id.page_curl_info_dialog_textView);

        int swipeRight = R.drawable.swipe_right;
        int swipeLeft = R.drawable.swipe_left;

        // The image flips with the page. For a left-bound book, the first page shows swipe_left
        // with first_page_rtl and the last page shows swipe_right with last_page_ltr. Other
        // bindings get the opposite pairs.
        if (isFirst) {
            imageView.setImageResource((bindType.isLeft()) ? swipeLeft : swipeRight);
            textView.setText((bindType.isLeft()) ? R.string.first_page_rtl : R.string.first_page_ltr);
        } else {
            imageView.setImageResource((bindType.isLeft()) ? swipeRight : swipeLeft);
            textView.setText((bindType.isLeft()) ? R.string.last_page_ltr : R.string.last_page_rtl);
        }
    }
}
