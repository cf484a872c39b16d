/*
 * Holds one inflated thumbnail cell with its image view and page-number view, which the adapter
 * fills on bind.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;

public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    ImageView thumbnailImage;
    TextView pageText;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
        // Both ids come from the bookviewer_thumbnail layout; a layout without them would leave
        // these fields null.
        thumbnailImage = (ImageView) itemView.findViewById(R.id.bookviewer_thumbnail_thumbnail_imageView);
        pageText = (TextView) itemView.findViewById(R.id.bookviewer_thumbnail_thumbnail_textView);
    }
}
