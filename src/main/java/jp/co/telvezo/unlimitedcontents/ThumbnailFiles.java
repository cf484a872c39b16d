/*
 * Locates thumbnail storage in the app-private directory that Context.getDir returns for the name
 * thumbnails, creating it when missing. Each content's thumbnail file is named by the string form
 * of its id.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.Context;

import java.io.File;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

public class ThumbnailFiles {

    static final String THUMBNAIL_DIR_NAME = "thumbnails";

    public static File getOrCreateThumbnailDir(Context context) {
        File thumbnailDir = getThumbnailDir(context);
        if (!thumbnailDir.exists()) {
            thumbnailDir.mkdirs();
        }
        return thumbnailDir;
    }

    public static File getThumbnailFile(Context context, AbstractContent content) {
        return new File(getThumbnailDir(context), String.valueOf(content.getId()));
    }

    public static File getThumbnailDir(Context context) {
        return context.getDir(THUMBNAIL_DIR_NAME, Context.MODE_PRIVATE);
    }
}
