/*
 * Positive-button handler of the banner dialog. Web banner types open the URL from the fragment
 * arguments in another activity, app-link types do nothing, and any other type is logged as
 * invalid.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.BannerType;

class PositiveClickListener implements View.OnClickListener {
    final BannerDialogFragment owner;

    PositiveClickListener(BannerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        /* Webページを開く */
        if(BannerType.POPUP_SHOW_SERIAL.equals(owner.bannerType) || BannerType.DIRECT.equals(owner.bannerType)) {
            // The URL is read from the url argument set by BannerPopupTask; the dialog is not
            // dismissed after the view intent starts.
            Uri uri = Uri.parse(owner.getArguments().getString("url"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            owner.activity.startActivity(intent);
        }
        else if (BannerType.POPUP_APP.equals(owner.bannerType)
                || BannerType.POPUP_APP_SHOW_SERIAL.equals(owner.bannerType)) {
            // アプリ連携では何もしない
        }
        else {
            // Covers NO_POPUP, which BannerPopupTask filters out before showing the dialog.
            AppLog.e("BannerPopupProxy", "invalid type = " + owner.bannerType.getKey());
        }
    }
}
