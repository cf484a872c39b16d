package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 一覧表示用のViewHolder.
 */
class ViewHolder {
    /** タイトル表示用TextView. */
    TextView titleView;
    /** サムネイル表示用ImageView. */
    ImageView imageView;
    /** 表示用Key. */
    Long key = -1L;
}
