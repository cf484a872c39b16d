/*
 * Holds a row's image view, text view and rank badge, found once when the row view is created.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.view.RankBadgeHolder;

public class ContentViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView textView;

    private RankBadgeHolder badge;

    ContentViewHolder(View v, int imageViewId, int textViewId) {
        super(v);
        // Image and text views come from ids given by the adapter. The badge always uses
        // R.id.badge.
        imageView = (ImageView) v.findViewById(imageViewId);
        // The badge holder is always created, even when the layout's badge lookup finds nothing.
        badge = new RankBadgeHolder(v.findViewById(R.id.badge));
        textView = (TextView) v.findViewById(textViewId);
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public RankBadgeHolder getBadge() {
        return badge;
    }
}
