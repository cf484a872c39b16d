/*
 * Per-cell cache of subviews, the layout id and the last shown item id.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;
import android.widget.ImageView;

class GridViewHolder {
  ImageView imageView;
  View imageFrame;
  View checkBox;
  Long contentId = Long.valueOf(-1L);
  int layoutId;
}
