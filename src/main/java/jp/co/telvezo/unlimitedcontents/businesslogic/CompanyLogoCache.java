/*
 * Caches company logo bitmaps per company code for the whole process, downloading a missing one
 * from a URL built from HostConfig's tablet host. getLogo checks the map, downloads on the calling
 * thread outside the lock, and stores only non-null results, so a failed code is retried on the
 * next call. loadLogo calls getLogo and then hands the bitmap to a snapshot of the registered
 * listeners. The map and the listener list each have their own lock, so listener changes never
 * wait on a download.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.BitmapDownloader;
import jp.co.telvezo.unlimitedcontents.api.HostConfig;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * Process-wide cache of company logos, keyed by company code. Loading happens on the caller's
 * thread; listeners are told when a logo has been loaded.
 */
public class CompanyLogoCache {
    private static final String TAG = "CompanyLogoCache";

    private static final CompanyLogoCache INSTANCE = new CompanyLogoCache();

    private final Map<String, Bitmap> logos = new HashMap<String, Bitmap>();
    private final List<CompanyLogoListener> listeners = new ArrayList<CompanyLogoListener>();

    private CompanyLogoCache() {
    }

    public static CompanyLogoCache getInstance() {
        return INSTANCE;
    }

    /**
     * The cached logo, or the downloaded one; null when the download fails.
     */
    public Bitmap getLogo(String companyCode, Context context) {
        // The lookup and the later put are locked separately from the download, so two threads
        // missing the same code may both download it; the later put simply replaces the earlier
        // bitmap.
        synchronized (logos) {
            if (logos.containsKey(companyCode)) {
                return logos.get(companyCode);
            }
        }
        Bitmap logo = null;
        try {
            logo = BitmapDownloader.downloadWithCompanyCode(getLogoUrl(companyCode), companyCode, context);
        } catch (IOException e) {
            AppLog.error(TAG, e.getMessage());
        } catch (HttpResponseException e) {
            AppLog.error(TAG, e.getMessage());
        }
        if (logo != null) {
            synchronized (logos) {
                logos.put(companyCode, logo);
            }
        }
        return logo;
    }

    /**
     * Loads the logo and tells the listeners, when there is one.
     */
    public void loadLogo(String companyCode, Context context) {
        Bitmap logo = getLogo(companyCode, context);
        if (logo == null) {
            return;
        }
        List<CompanyLogoListener> targets;
        synchronized (listeners) {
            // Listeners are copied under the lock and called outside it, so a listener may add or
            // remove listeners during onLogoReady without a ConcurrentModificationException.
            targets = new ArrayList<CompanyLogoListener>(listeners);
        }
        for (CompanyLogoListener l : targets) {
            l.onLogoReady(logo);
        }
    }

    public void addListener(CompanyLogoListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public void removeListener(CompanyLogoListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    /**
     * Drops the cached logos.
     */
    public void clearAll() {
        synchronized (logos) {
            logos.clear();
        }
    }

    private static String getLogoUrl(String companyCode) {
        return "https://cdn-" + HostConfig.getTabletHost() + "/images/logos/" + companyCode + ".png";
    }
}
