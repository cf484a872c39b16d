/*
 * Renders each favorite as a checkable list row. The content text is split at its first newline
 * into a title and a second line, the last read time is shown as a timestamp, and for books a
 * BookCountTask fills in a count in the background. getView reuses recycled rows through a
 * TopicViewHolder stored as the view tag, and showsCurrentText rebuilds the shown text from the
 * row's views so that unchanged rows are not rebound.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.Favorite;
import jp.co.telvezo.unlimitedcontents.view.CheckableLayout;

/**
 * お気に入り画面のContentsAdapter
 */
public class FavoriteAdapter extends ContentListAdapter {

    public FavoriteAdapter(Activity context, List<Favorite> itemCollection) {
        super(context, itemCollection);
        // Starts outside selection mode, so getView hides the checkbox container of every row
        // until the mode is switched on.
        setSelectionMode(false);
    }

    /**
     * The holder remembers the favorite id it last bound, so a recycled row is rebound only when
     * it now shows a different favorite or the favorite's text or last read time has changed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder = null;

        View itemView = convertView;
        if (null == itemView) {
            itemView = new CheckableLayout(getContext(), R.layout.favorite_list_row,
                    R.id.checkbox);
            holder = new TopicViewHolder();
            holder.titleView = (TextView) itemView.findViewById(R.id.title_textView);

            holder.dateView = (TextView) itemView.findViewById(R.id.subtitle_textView);
            holder.countView = (TextView) itemView.findViewById(R.id.book_index_count_textView);
            holder.authorView = (TextView) itemView.findViewById(R.id.last_read_date_textView);
            holder.thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail_imageView);
            holder.container = itemView.findViewById(R.id.checkbox_container);
            itemView.setTag(holder);
        } else {
            holder = (TopicViewHolder) itemView.getTag();
        }
        // This runs on every call, outside the rebind check below, so a change of selection mode
        // also reaches recycled rows.
        holder.container.setVisibility(isSelectionMode() ? View.VISIBLE : View.GONE);

        Favorite item = getItem(position);
        if (holder.itemId != item.getId() || !showsCurrentText(holder, item)) {
            // 1行目をタイトル、2行目以降をサブタイトルとして表示
            int titleEndIndex = item.getContent().getText().indexOf("\n");
            String title;
            String name;
            if (titleEndIndex != -1) {
                title = item.getContent().getText().substring(0, titleEndIndex);
                name = item.getContent().getText().substring(titleEndIndex + 1);
            } else {
                title = item.getContent().getText();
                name = "";
            }
            holder.titleView.setText(title);
            holder.dateView.setText(name);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN);
            holder.authorView.setText(sdf.format(new Date(item.getLastReadTime())));

            // Cleared before the task starts, so a recycled row never keeps the previous book's
            // count; non-book content leaves it empty.
            holder.countView.setText("");
            if (item.getContent() instanceof Book) {
                BookCountTask bookCountTask = new BookCountTask((Book) item.getContent(),
                        holder.countView);
                bookCountTask.setListener(new NoOpCountListener(this));
                bookCountTask.execute();
            }
            loadThumbnail(item.getContent(), holder.thumbnailView);
            // Recorded last, after every view is set, so the check above treats this row as
            // current on the next call for the same favorite.
            holder.itemId = item.getId();
        }
        return itemView;
    }

    /**
     * Rejoins the two text views with a newline only when the second is non-empty, reversing the
     * split in getView: "A" and "B" give "A\nB", and "A" with "" gives "A". It also formats the
     * last read time the same way and compares it with the shown timestamp, so a change to either
     * one forces a rebind.
     */
    private static boolean showsCurrentText(TopicViewHolder holder, Favorite item) {
        String title = holder.titleView.getText().toString();
        String name = holder.dateView.getText().toString();
        String shown = name.isEmpty() ? title : title + "\n" + name;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN);
        return shown.equals(item.getContent().getText())
                && sdf.format(new Date(item.getLastReadTime()))
                        .equals(holder.authorView.getText().toString());
    }

}
