/*
 * Callback that receives a decoded page bitmap with its index and view side.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.bitmap;

import android.graphics.Bitmap;

public interface BitmapLoadListener {

    void onBitmapLoaded(int index, int viewSide, Bitmap bitmap);
}
