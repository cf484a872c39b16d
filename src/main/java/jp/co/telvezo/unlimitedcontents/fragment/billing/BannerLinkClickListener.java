/*
 * Opens the web page for a Topic's banner. On each click it looks the Topic up through
 * TopicDatabaseFacade and, when a BannerInfo is found, starts an ACTION_VIEW intent on its URL.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.database.TopicDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.BannerInfo;
import jp.co.telvezo.unlimitedcontents.model.Topic;

class BannerLinkClickListener implements View.OnClickListener {

    final BannerFragment banner;
    final Topic topic;

    BannerLinkClickListener(BannerFragment banner, Topic topic) {
        this.banner = banner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        BannerInfo bannerInfo = TopicDatabaseFacade.getInstance().getTopic(topic);
        // When no banner is stored the click does nothing; otherwise the fragment must be attached
        // so that getActivity can start the intent.
        if (bannerInfo != null) {
            Uri uri = Uri.parse(bannerInfo.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            banner.getActivity().startActivity(intent);
        }
    }
}
