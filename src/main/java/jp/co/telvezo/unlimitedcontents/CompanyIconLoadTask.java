/*
 * Loads the action bar logo off the UI thread and applies it afterwards. doInBackground reads the
 * company code from the activity's private preferences and asks CompanyLogoCache for the matching
 * bitmap. onPostExecute then runs on the UI thread and either installs the bitmap through
 * setupActionBar or, if the activity is paused, only sets needsReload instead.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import jp.co.telvezo.unlimitedcontents.businesslogic.CompanyLogoCache;

/**
 * アクションバーのアイコン画像をバックグラウンドでロードする処理。
 */
class CompanyIconLoadTask extends AsyncTask<Void, Void, Bitmap> {

    CompanyIconLoadTask(final ContentsListActivity activity){
        this.activity = activity;
    }

    /**
     * アイコン画像をロードする。
     * 
     * @param params
     *            指定無し。
     * @return ロードしたアイコン画像のビットマップ表現。
     */
    protected Bitmap loadIcon(Void... params) {
        SharedPreferences prefs = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        // When no company code is stored, the fixed fallback key is used.
        String code = prefs.getString("PREFS_KEY_COMPANY_CODE", "android-default");
        return CompanyLogoCache.getInstance().getLogo(code, activity);
    }

    /**
     * アイコン画像をアクションバーに反映する。
     * 
     * @param bitmap
     *            ビットマップ表現。
     */
    protected void applyIcon(Bitmap bitmap) {
        if (this.activity.paused) {
            this.activity.needsReload = true;
        } else {
            this.activity.setupActionBar(bitmap);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadIcon(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        applyIcon(bitmap);
    }

    final ContentsListActivity activity;
}
