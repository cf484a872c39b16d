/*
 * Holds the views of one review list row, along with the ID of the review currently bound to it.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ReviewViewHolder {

    /**
     * このビューホルダーが保持する書評のIDです。
     */
    long personalCommunicationId = -1;

    View rootView;
    ImageView thumbnailView;
    TextView nickNameText;
    TextView titleText;
    TextView postedAtText;
    TextView pageText;
    TextView favoriteCountText;
    LinearLayout likeButton;

}
