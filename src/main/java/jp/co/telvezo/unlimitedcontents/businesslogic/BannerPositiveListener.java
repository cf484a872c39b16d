package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.model.BannerType;

/**
 * Web types hand the url back to the caller in the result intent and close the screen. App-linked
 * types do nothing.
 */
class BannerPositiveListener implements View.OnClickListener {
    final BannerScreenActivity activity;

    BannerPositiveListener(BannerScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        /* Webページを開くURLを呼び出し元へ返す */
        if(BannerType.POPUP_SHOW_SERIAL.equals(activity.bannerType) || BannerType.DIRECT.equals(activity.bannerType)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, activity.url);
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
        }
        else if (BannerType.POPUP_APP.equals(activity.bannerType)
                || BannerType.POPUP_APP_SHOW_SERIAL.equals(activity.bannerType)) {
            // アプリ連携では何もしない
        }
    }
}
