/*
 * Full-screen form of the banner popup, started for result by BannerPopupTask on devices that are
 * not tablets. onCreate unpacks the topic, type and URL from the bundle stored under
 * BannerPopupProxy and builds a custom action bar with a back button. onResume fills the
 * thumbnail, report and buttons and attaches listeners that read this activity's package-private
 * fields. The back key and the action-bar back button both end the screen with RESULT_OK, while
 * the positive button on web types ends it with RESULT_CANCELED and a VIEW intent.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.ActionBar;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.ThumbnailFiles;
import jp.co.telvezo.unlimitedcontents.model.BannerType;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

public class BannerScreenActivity extends Activity {

    /**
     * These keys must match the ones BannerPopupTask uses when it builds the intent.
     */
    private static final String BUNDLE_KEY = "BannerPopupProxy";
    private static final String BANNER_KEY="banner";
    private static final String URL_KEY = "url";
    private static final String TYPE_KEY = "type";

    /**
     * Same values as Activity.RESULT_CANCELED (0) and RESULT_OK (-1); inside this class they
     * shadow the inherited constants.
     */
    private static final int RESULT_CANCELED = 0;
    private static final int RESULT_OK = -1;

    Topic topic;
    BannerType bannerType;
    Uri url;
    /**
     * Points to this activity after onCreate; the coupon listeners use it for getText and the
     * clipboard service.
     */
    Activity activity;

    /**
     * topic must be set first, because the title shows topic.getText(); onCreate calls this only
     * after unpacking the extras.
     */
    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            // カスタムアクションバーのレイアウトを指定する
            actionBar.setCustomView(R.layout.custom_action_bar);
            // カスタムアクションバーを有効化する
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.getCustomView().findViewById(R.id.action_bar_back)
                    .setVisibility(View.VISIBLE);
            actionBar.getCustomView().findViewById(R.id.action_bar_back)
                    .setOnClickListener(new BannerBackListener(this));

            ((ImageView) actionBar.getCustomView().findViewById(R.id.logo_imageView)).setVisibility(View.INVISIBLE);

            TextView tv = (TextView)actionBar.getCustomView().findViewById(R.id.actionbar_title);
            tv.setVisibility(View.VISIBLE);
            tv.setText(topic.getText());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_screen);

        // The intent must carry the bundle under BUNDLE_KEY; the reads below use it directly.
        Bundle extras = getIntent().getBundleExtra(BUNDLE_KEY);
        topic = (Topic)extras.getParcelable(BANNER_KEY);
        bannerType = BannerType.fromKey(extras.getString(TYPE_KEY));
        // The URL string is parsed for every type, including app-link types that never use it.
        url = Uri.parse(extras.getString(URL_KEY));

        // アクションバーの配置
        setupActionBar();
        activity = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //戻るボタンの処理
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Views are filled in onResume, so they are refreshed each time the screen returns to the
        // foreground.
        ImageView topicImage = (ImageView)findViewById(R.id.banner_dialog_thumbnail_imageView);
        topicImage.setImageBitmap(AppUtils.loadBitmap(ThumbnailFiles.getThumbnailFile(this, topic)));

        TextView bannerReport = (TextView)this.findViewById(R.id.banner_dialog_report_textView);
        bannerReport.setText(topic.getReport());

        //シリアルコード
        Button couponButton = (Button)this.findViewById(R.id.coupon_button);
        // Only serial banner types show the coupon button.
        if(bannerType.isSerial()){
            couponButton.setVisibility(View.VISIBLE);
        }
        else{
            couponButton.setVisibility(View.GONE);
        }

        // A new listener is attached on each resume and replaces the previous one.
        couponButton.setOnClickListener(new BannerCouponListener(this));

        Button positiveButton = (Button)this.findViewById(R.id.positive_button);
        // NO_POPUP and unknown types keep the layout's own button text, and nothing is logged
        // here.
        switch(bannerType)
        {
            case POPUP_APP: // アプリ連携バナー（浮き出しなし）
            case POPUP_APP_SHOW_SERIAL: // アプリ連携バナー（浮き出しあり）
                positiveButton.setText(R.string.launch_app);
                break;
            case POPUP_SHOW_SERIAL: // Webページ表示バナー（浮き出しあり）
            case DIRECT: // Webページ直接アクセス用
                positiveButton.setText(R.string.goto_web_page);
                break;
            case NO_POPUP: // POP出し無し
            default:
                break;
        }

        positiveButton.setOnClickListener(new BannerPositiveListener(this));
    }
}
