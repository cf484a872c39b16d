/*
 * Shows the terms-of-use text in the settings detail area. The text comes from the package-named
 * shared preferences under consent_agreement_wording, falling back to the terms_of_use_content
 * string when nothing is stored. The container width captured in onCreateView is used by the slide
 * animation in onCreateAnimator.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.animation.Animator;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

/**
 * 利用規約フラグメント。
 */
public class TermsFragment extends Fragment {

    private int containerWidth;

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // When the app animator returns null, the framework's default animator is used.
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
        View v = inflater.inflate(R.layout.settings_terms_of_use, container, false);

        // 保存済みの規約文言がなければリソースの文言を表示する
        SharedPreferences pref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        // The preference file is named after the app's package, so this reads whatever other code
        // stored there under the same key.
        String terms = pref.getString(
                "consent_agreement_wording",
                getString(R.string.terms_of_use_content));

        TextView text = (TextView) v.findViewById(R.id.settings_terms_of_use_textView);
        text.setText(terms);

        // The container must be non-null because its width is read for the animation.
        containerWidth = container.getWidth();
        // 設定メニューの背景色に合わせる
        v.setBackgroundColor(getResources().getColor(R.color.setting_menu_background_color));
        return v;
    }
}
