/*
 * Binds favorites to grid cells drawn as shelf pieces. Each cell's layout depends on its row and
 * column, chosen from six layouts for the selected color theme. A recycled view is reused only
 * when its holder's layout matches the one the position needs. Thumbnails reload only when the
 * cell shows a different item id. Filler items get a transparent frame and no check box.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Favorite;
import jp.co.telvezo.unlimitedcontents.view.CheckableLayout;

public class FavoriteGridAdapter extends ContentListAdapter {
  private final int columnCount;
  /**
   * Maps the six position kinds from layoutForPosition to the theme's layout resources; an unknown
   * theme falls back to theme A.
   */
  private final Map<Integer, Integer> layoutIds;
  private static final String TAG = "FavoriteGridArrayAdapter";
  private final int backgroundColor;

  public FavoriteGridAdapter(Activity activity, List<Favorite> favorites, int columnCount,
      ColorTheme theme) {
    super(activity, favorites);
    this.columnCount = columnCount;
    // Transparent background used for the frames of filler cells.
    backgroundColor = getContext().getResources().getColor(android.R.color.transparent);
    setSelectionMode(false);
    layoutIds = new HashMap<>();
    switch (theme) {
      case A:
        layoutIds.put(1, R.layout.book_shelf_a_1);
        layoutIds.put(2, R.layout.book_shelf_a_2);
        layoutIds.put(3, R.layout.book_shelf_a_3);
        layoutIds.put(4, R.layout.book_shelf_a_4);
        layoutIds.put(5, R.layout.book_shelf_a_5);
        layoutIds.put(6, R.layout.book_shelf_a_6);
        break;
      case B:
        layoutIds.put(1, R.layout.book_shelf_b_1);
        layoutIds.put(2, R.layout.book_shelf_b_2);
        layoutIds.put(3, R.layout.book_shelf_b_3);
        layoutIds.put(4, R.layout.book_shelf_b_4);
        layoutIds.put(5, R.layout.book_shelf_b_5);
        layoutIds.put(6, R.layout.book_shelf_b_6);
        break;
      case C:
        layoutIds.put(1, R.layout.book_shelf_c_1);
        layoutIds.put(2, R.layout.book_shelf_c_2);
        layoutIds.put(3, R.layout.book_shelf_c_3);
        layoutIds.put(4, R.layout.book_shelf_c_4);
        layoutIds.put(5, R.layout.book_shelf_c_5);
        layoutIds.put(6, R.layout.book_shelf_c_6);
        break;
      default:
        layoutIds.put(1, R.layout.book_shelf_a_1);
        layoutIds.put(2, R.layout.book_shelf_a_2);
        layoutIds.put(3, R.layout.book_shelf_a_3);
        layoutIds.put(4, R.layout.book_shelf_a_4);
        layoutIds.put(5, R.layout.book_shelf_a_5);
        layoutIds.put(6, R.layout.book_shelf_a_6);
    }
    AppLog.log(TAG, "numColumns = " + this.columnCount);
  }

  /**
   * Picks a layout key: 1 for the first cell, 2 for the rest of the top row, 3 for the top-right
   * cell, 4 for the left column, 6 for the right column and 5 for all other cells. For example,
   * with 4 columns, position 0 gives 1, positions 1 and 2 give 2, position 3 gives 3, positions 4
   * and 8 give 4, positions 7 and 11 give 6, and positions 5, 6 and 9 give 5.
   */
  private int layoutForPosition(int position) {
    return (position == 0)
        ? layoutIds.get(1)
        : (position > 0 && position < columnCount - 1)
            ? layoutIds.get(2)
            : (position == columnCount - 1)
                ? layoutIds.get(3)
                : (position % columnCount == 0)
                    ? layoutIds.get(4)
                    : (position % columnCount == columnCount - 1)
                        ? layoutIds.get(6)
                        : layoutIds.get(5);
  }

  private GridViewHolder createViewHolder(final int position, final View convertView) {
    final GridViewHolder holder = new GridViewHolder();
    holder.layoutId = layoutForPosition(position);
    holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
    holder.imageFrame = convertView.findViewById(R.id.imageViewFrame);
    holder.checkBox = convertView.findViewById(R.id.checkbox);
    convertView.setTag(holder);
    return holder;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    GridViewHolder holder;
    if (convertView == null) {
      convertView = new CheckableLayout(getContext(), layoutForPosition(position), R.id.checkbox);
      holder = createViewHolder(position, convertView);
    } else {
      holder = (GridViewHolder) convertView.getTag();
      // A recycled view is kept only if it was built with this position's layout; a middle-cell
      // view cannot serve a left-edge position, for example.
      if (holder.layoutId != layoutForPosition(position)) {
        convertView = new CheckableLayout(getContext(), layoutForPosition(position), R.id.checkbox);
        holder = createViewHolder(position, convertView);
      }
    }

    final Favorite item = getItem(position);
    if (!item.hasNoContent()) {
      // Check boxes appear only in selection mode and never on fillers.
      holder.checkBox.setVisibility(isSelectionMode() ? View.VISIBLE : View.GONE);
    } else {
      holder.checkBox.setVisibility(View.GONE);
    }

    // 表示中のコンテンツが同じかどうか
    if (holder.contentId != item.getId()) {
      if (!item.hasNoContent()) {
        // コンテンツあり
        loadThumbnail(item.getContent(), holder.imageView);
        holder.imageFrame.setBackgroundResource(R.drawable.item_selector);
      } else {
        // コンテンツなし
        holder.imageView.setImageBitmap(null);
        holder.imageFrame.setBackgroundColor(backgroundColor);
      }
      // Remembering the id lets later binds of the same item skip reloading the thumbnail.
      holder.contentId = item.getId();
    }

    return convertView;
  }
}
