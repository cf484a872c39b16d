/*
 * Shows one Topic in the settings detail area. newInstance stores it in the arguments, and
 * onCreateView reads it back to fill the report text and to connect the button to
 * BannerLinkClickListener. The container width captured in onCreateView is passed to
 * AppUtils.createSlideAnimator when the fragment animates.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.animation.Animator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

/**
 * バナーのフラグメント。
 */
public class BannerFragment extends Fragment {

    /** 引数指示子:Bannerオブジェクト */
    private static final String KEY_BANNER = "key_banner";

    /**
     * Width of the parent container, set in onCreateView and passed to the slide animator; it
     * stays 0 until a view has been created.
     */
    private int containerWidth;

    /**
     * インスタンスを生成する。
     *
     * @param topic バナー表示対象のTopic
     * @return
     */
    static BannerFragment newInstance(Topic topic) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        // The Topic is stored as a Parcelable argument so that it is restored with the fragment;
        // onCreateView reads it back under the same key.
        args.putParcelable(KEY_BANNER, topic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // When the app animator returns null, the framework's default animator for this transition
        // is used instead.
        Animator ani = AppUtils.createSlideAnimator(getView(), containerWidth,
                transit, enter, nextAnim);
        if (ani == null) {
            ani = super.onCreateAnimator(transit, enter, nextAnim);
        }
        return ani;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.settings_banner, container, false);

        // The arguments must hold the Topic, and only newInstance puts it there, so a fragment
        // built any other way has no arguments to read here.
        Topic topic = (Topic) this.getArguments().getParcelable(KEY_BANNER);

        TextView reportText = (TextView) v.findViewById(R.id.report_textView);
        reportText.setText(topic.getReport());

        Button button = (Button) v.findViewById(R.id.goto_web_page_button);
        button.setOnClickListener(new BannerLinkClickListener(this, topic));

        // The container must be non-null here because its width is read.
        containerWidth = container.getWidth();

        // 設定メニューの背景色に合わせる
        v.setBackgroundColor(getResources().getColor(R.color.setting_menu_background_color));
        return v;
    }
}
