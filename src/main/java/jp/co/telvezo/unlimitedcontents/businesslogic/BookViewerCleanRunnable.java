/*
 * Deletes the book viewer's storage directory through FileUtils; BusinessLogic.deleteAllLocalData
 * runs it on its own thread during a local data reset.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.util.FileUtils;

final class BookViewerCleanRunnable implements Runnable {
    final Context context;

    BookViewerCleanRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        FileUtils.delete(BookStorage.getBooksDir(context));
    }
}
