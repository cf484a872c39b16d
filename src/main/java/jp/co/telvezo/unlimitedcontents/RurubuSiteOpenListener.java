/*
 * Click handler that starts an ACTION_VIEW intent for a fixed web address, so the system chooses
 * an app to show the page.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RurubuSiteOpenListener implements View.OnClickListener {
    final RurubuCornerActivity activity;

    RurubuSiteOpenListener(RurubuCornerActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://rurubu.travel/")));
    }
}
