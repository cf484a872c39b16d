package jp.co.telvezo.unlimitedcontents.imageloader;

import android.graphics.Bitmap;

/**
 * Shows the loaded bitmap and records it so getResource() returns it, unless the view has been
 * given another address since.
 */
class ImageViewCallback implements BitmapCallback {
    final URLImageView view;
    final String url;

    ImageViewCallback(URLImageView v, String url) {
        view = v;
        this.url = url;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (!url.equals(view.url)) {
            return;
        }
        view.setImageBitmap(bitmap);
        view.bitmap = bitmap;
    }

}
