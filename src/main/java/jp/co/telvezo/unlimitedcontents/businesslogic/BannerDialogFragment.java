/*
 * Shows a banner topic as a full-screen dialog without a title on top of ContentsListActivity. It
 * is built from the arguments bundle that BannerPopupTask fills under the keys banner, url and
 * type. The fragment registers itself with the host on attach. onCreateDialog then fills the
 * title, thumbnail and report, sets up the coupon and positive buttons by banner type, and wires
 * click listeners that point back to this fragment. CouponButtonListener, CouponResultCallback,
 * CopyCouponListener and PositiveClickListener read its dialog, activity, topic and bannerType
 * fields, so onCreateDialog must run before any click.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.ThumbnailFiles;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.BannerType;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

public class BannerDialogFragment extends DialogFragment {
    /**
     * Set in onCreateDialog; every click listener looks up its views through it.
     */
    Dialog dialog;
    /**
     * The host, cast in onAttach; CouponResultCallback reads its strings from it.
     */
    ContentsListActivity activity;
    Topic topic;
    BannerType bannerType;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any host other than ContentsListActivity fails this cast.
            this.activity = (ContentsListActivity) activity;
            this.activity.setCurrentDialogFragment(this);

        } catch (ClassCastException e) {
            // Rethrown with a message saying the dialog is built only to be opened from
            // ContentsListActivity.
            throw new ClassCastException("ContentsListActivityからの起動しか想定して作られておりません。");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        // requestFeature has to come before setContentView, so the no-title flag is set first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_custom);
        // A colour of 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The arguments must be set before show; the topic parcel is read under the banner key.
        topic = (Topic)getArguments().getParcelable("banner");

        TextView titleTextView = (TextView)dialog.findViewById(R.id.banner_dialog_title_textView);
        titleTextView.setText(topic.getText());

        ImageView topicImage = (ImageView)dialog.findViewById(R.id.banner_dialog_thumbnail_imageView);
        topicImage.setImageBitmap(AppUtils.loadBitmap(ThumbnailFiles.getThumbnailFile(getActivity(), topic)));

        TextView bannerReport = (TextView)dialog.findViewById(R.id.banner_dialog_report_textView);
        bannerReport.setText(topic.getReport());

        // The type key string is turned back into a BannerType, which decides both coupon button
        // visibility and positive button text.
        bannerType = BannerType.fromKey(getArguments().getString("type"));

        //シリアルコード
        Button couponButton = (Button)dialog.findViewById(R.id.coupon_button);
        // Only serial banner types show the coupon button, but its listener is attached in either
        // case.
        if(bannerType.isSerial()){
            couponButton.setVisibility(View.VISIBLE);
        }
        else{
            couponButton.setVisibility(View.GONE);
        }

        couponButton.setOnClickListener(new CouponButtonListener(this));

        // キャンセルボタン
        View negativeButton = dialog.findViewById(R.id.negative_button);
        negativeButton.setOnClickListener(new DismissClickListener(this));


        Button positiveButton = (Button)dialog.findViewById(R.id.positive_button);
        // App-link types get the launch-app text and web types the open-web-page text. NO_POPUP
        // and any other type keep the layout's own text and only log an error.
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
                AppLog.e("BannerPopupProxy", "invalid type = " + bannerType.getKey());
        }
        // Attached for every type; PositiveClickListener checks the type again on click.
        positiveButton.setOnClickListener(new PositiveClickListener(this));

        return dialog;
    }
}
