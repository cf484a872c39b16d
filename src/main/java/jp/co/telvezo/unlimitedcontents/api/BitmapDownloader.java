/*
 * Downloads an image with an HTTP GET through one shared instance and decodes it into an RGB_565
 * Bitmap, accepting only status 200. An optional company code is sent as a header.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class BitmapDownloader
        extends BaseHttpClient<Bitmap> {
    /**
     * The private constructor makes this the only instance, and both static methods route through
     * it.
     */
    private final static BitmapDownloader instance = new BitmapDownloader();
    private static final String logTag = "BitmapDownloader";

    private BitmapDownloader() {
    }

    public static Bitmap download(String paramString, Context paramContext)
            throws IOException, HttpResponseException {
        return downloadWithCompanyCode(paramString, null, paramContext);
    }

    /**
     * X-Company-Code is added only when paramString2 is not blank. Otherwise the header map stays
     * null and only the defaults are sent.
     */
    public static Bitmap downloadWithCompanyCode(String paramString1, String paramString2, Context paramContext) throws IOException, HttpResponseException {
        HashMap<String, String> localHashMap = null;
        if (!org.apache.commons.lang3.StringUtils.isBlank(paramString2)) {
            localHashMap = new HashMap<>();
            localHashMap.put("X-Company-Code", paramString2);
        }
        URL localURL = new URL(paramString1);
        return (Bitmap) instance.get(localURL, localHashMap, paramContext);
    }

    /**
     * Decodes at full size (inSampleSize 1) in RGB_565, which uses two bytes per pixel and has no
     * alpha; BitmapFactory returns null for data it cannot decode, and that null is returned as
     * is.
     */
    protected Bitmap decodeBitmap(InputStream paramInputStream) {
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inSampleSize = 1;
        localOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        // The Rect receives the image's padding, which is then discarded.
        Rect localRect = new Rect();
        return BitmapFactory.decodeStream(paramInputStream, localRect, localOptions);
    }

    @Override
    protected Boolean isSuccessCode(int paramInt) {
        return paramInt == 200;
    }

    @Override
    protected Bitmap parseResponse(InputStream paramInputStream) {
        return decodeBitmap(paramInputStream);
    }
}
