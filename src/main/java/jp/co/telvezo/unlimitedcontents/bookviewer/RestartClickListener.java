/*
 * Dialog listener that restarts the viewer on any button: the current activity finishes and a new
 * one starts with the same Intent, so it reopens with the same extras.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.DialogInterface;

/**
 * ダイアログのOKなどをクリックしたときにActivityを再起動するリスナー.
 */
class RestartClickListener implements DialogInterface.OnClickListener{
    /** {@link BookViewerActivity}. */
    final BookViewerActivity activity;

    /**
     * コンストラクタ.
     *
     * @param activity {@link BookViewerActivity}
     */
    RestartClickListener(BookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
