package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.graphics.Bitmap;

/**
 * Told by CompanyLogoCache when a company logo has been loaded; runs on the loading thread.
 */
public interface CompanyLogoListener {
    void onLogoReady(Bitmap logo);
}
