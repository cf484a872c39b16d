/*
 * Caches the five child views of a notice row so that a reused row needs no further findViewById
 * lookups.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;

/**
 * View holder for {@link NoticeAdapter}.
 */
/*package*/ class NoticeViewHolder  {
    TextView titleView;
    TextView dateView;
    TextView contentView;
    ImageView iconView;
    ImageView newBadge;

    /**
     * Constructor
     */
    public NoticeViewHolder(View v) {
        iconView = (ImageView) v.findViewById(R.id.notice_imageView);
        newBadge = (ImageView) v.findViewById(R.id.notice_new_badge);
        dateView = (TextView) v.findViewById(R.id.notice_date_textView);
        titleView = (TextView) v.findViewById(R.id.notice_title_textView);
        contentView = (TextView) v.findViewById(R.id.notice_content_textView);
    }
}
