/*
 * Applies an already loaded logo bitmap to the action bar. While the activity is paused it only
 * sets needsReload and leaves the bitmap unused.
 */
package jp.co.telvezo.unlimitedcontents;

import android.graphics.Bitmap;

class ContentsListBitmapRunnable implements Runnable {

    ContentsListBitmapRunnable(final ContentsListActivity activity, final Bitmap bitmap){
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.activity.paused) {
            this.activity.needsReload = true;
        } else {
            this.activity.setupActionBar(bitmap);
        }
    }

    final ContentsListActivity activity;

    final Bitmap bitmap;

}
