/*
 * An ImageView that shows an image given by URL, taken from ImageCache when present and downloaded
 * otherwise. setURL records the URL and any cached bitmap. On a miss, an ImageViewCallback later
 * shows the result only if the view still holds the same URL, so a view that has since been given
 * another URL keeps its newer image.
 */
package jp.co.telvezo.unlimitedcontents.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class URLImageView extends ImageView {
    Bitmap bitmap = null;
    String url = null;

    public URLImageView(Context context) {
        super(context);
    }

    public URLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public URLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Bitmap getResource() {
        return bitmap;
    }

    /**
     * URLを指定してImageViewをロードする際に使用する
     */
    public void setURL(String url) {
        ImageCache cache = ImageCache.getInstance(getContext());
        // Set before load starts, because ImageViewCallback compares its own URL with this field.
        this.url = url;
        // On a miss this sets bitmap to null, so getResource returns null until the download for
        // this URL arrives.
        bitmap = cache.get(url);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            // ロードでき次第セット
            ImageViewCallback ivDownloaderListener = new ImageViewCallback(this, url);
            cache.load(url, ivDownloaderListener);
        }
    }

}
