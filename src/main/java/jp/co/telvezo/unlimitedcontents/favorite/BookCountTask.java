/*
 * Counts a book's index entries through BookIndexDatabaseFacade off the main thread and shows the
 * number in a TextView. On completion it first notifies the optional CountListener. It then writes
 * the count unless the task is cancelled or the view has been collected.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.os.AsyncTask;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import jp.co.telvezo.unlimitedcontents.database.BookIndexDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.Book;

public class BookCountTask extends AsyncTask<Void, Integer, Integer> {
    private final Book book;
    private final WeakReference<TextView> viewRef;
    private CountListener listener;

    BookCountTask(final Book book, final TextView textView) {
        this.book = book;
        viewRef = new WeakReference<TextView>(textView);
    }

    static void setCountText(final TextView textView, final int count) {
        // "%3d" pads to a width of three, e.g. 7 becomes "  7"; wider numbers just grow.
        textView.setText(String.format("%3d", count));
    }

    @Override
    protected Integer doInBackground(final Void... params) {
        return BookIndexDatabaseFacade.getInstance().getBookIndexes(book).size();
    }

    @Override
    protected void onPostExecute(final Integer result) {
        // The listener is told the count whether or not the TextView still exists.
        if (listener != null) {
            listener.onCounted(book, result);
        }

        // The view is held weakly, so a discarded TextView is not kept alive and a collected one
        // skips the update.
        if (!isCancelled() && viewRef != null) {
            final TextView textView = viewRef.get();
            if (textView != null) {
                setCountText(textView, result);
            }
        }
    }

    /**
     * Read in onPostExecute, so it must be set before the task finishes to take effect.
     */
    void setListener(final CountListener listener) {
        this.listener = listener;
    }
}
