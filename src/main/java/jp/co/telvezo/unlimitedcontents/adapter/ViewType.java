/*
 * Bundles the layout, image and text view ids and the placeholder that ViewTypeAdapter uses for
 * one row.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import android.graphics.Bitmap;

public class ViewType {
    int layoutId;
    int imageId;
    int textId;
    Bitmap placeholder;

    public ViewType(int layoutId, int imageId, int textId, Bitmap placeholder) {
        this.layoutId = layoutId;
        this.imageId = imageId;
        this.textId = textId;
        this.placeholder = placeholder;
    }
}
