/*
 * Dialog listener that, like FinishClickListener, ends the held BookViewerActivity on any button
 * click, ignoring both the dialog and which arguments.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.DialogInterface;

/**
 * ダイアログのOKなどをクリックしたときに閉じるリスナー.
 */
class FinishClickListener2 implements DialogInterface.OnClickListener {
    /** {@link BookViewerActivity}. */
    final BookViewerActivity activity;

    /**
     * コンストラクタ.
     *
     * @param activity {@link BookViewerActivity}
     */
    FinishClickListener2(BookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
