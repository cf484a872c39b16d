/*
 * Builds a User-Agent string of the form "UnlimitedContents/<versionName> (Android <release>)"
 * from the app's package info and the OS release.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class UserAgent {

    public static String buildUserAgent(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder buf = new StringBuilder();

        buf.append("UnlimitedContents/");
        // If the package lookup fails, the result is only "UnlimitedContents/", with no version or
        // OS part.
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            buf.append(info.versionName);
            buf.append(" (Android ");
            buf.append(Build.VERSION.RELEASE);
            buf.append(")");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return buf.toString();

    }
}
