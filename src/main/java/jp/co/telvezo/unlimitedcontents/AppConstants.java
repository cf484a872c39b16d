package jp.co.telvezo.unlimitedcontents;

import android.net.Uri;

/**
 * App-wide constants.
 */
public class AppConstants {

    /**
     * Notification Uri of the stored reviews: DatabaseFacade notifies it on change and
     * ReviewCursorLoader watches it. No provider serves it.
     */
    public static Uri reviewsContentUri = Uri.parse("content://jp.co.telvezo.unlimitedcontents/reviews");

    private AppConstants() {
    }
}
