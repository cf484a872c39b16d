/*
 * Dialog button listener that finishes the held BookViewerActivity whichever button was pressed,
 * since the which argument is ignored.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.DialogInterface;

/**
 * ダイアログのOKなどをクリックしたときに閉じるリスナー.
 */
class FinishClickListener implements DialogInterface.OnClickListener {
    /** {@link BookViewerActivity}. */
    final BookViewerActivity activity;

    /**
     * コンストラクタ.
     *
     * @param activity {@link BookViewerActivity}
     */
    FinishClickListener(BookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the activity is finished; the dialog itself is not dismissed here.
        activity.finish();
    }
}
