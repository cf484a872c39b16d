/*
 * Receives a downloaded bitmap; the implementations here cache it, show it, or both.
 */
package jp.co.telvezo.unlimitedcontents.imageloader;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
