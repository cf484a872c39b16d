package jp.co.telvezo.unlimitedcontents.imageloader;

import android.graphics.Bitmap;

/**
 * Shows the loaded bitmap and records it so getResource() returns it.
 */
class ImageViewCallback implements BitmapCallback {
    final URLImageView view;

    ImageViewCallback(URLImageView v) {
        view = v;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
        view.bitmap = bitmap;
    }

}
