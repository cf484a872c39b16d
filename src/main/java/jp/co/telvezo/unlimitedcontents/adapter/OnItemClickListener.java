package jp.co.telvezo.unlimitedcontents.adapter;

import android.view.View;

/**
 * Interface for custom click event on the item view.
 */
public interface OnItemClickListener {

    /**
     * Called when user clicked on the item view.
     */
    void onItemClick(View v, Object item);
}
