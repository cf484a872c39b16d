/*
 * Lets the user turn the book viewer's basic help on or off with one switch, stored as a boolean
 * in the help_preferences shared preferences. onCreateView reads the saved value, using the
 * help_book_viewer_basic resource as the default, and HelpSwitchListener writes each change back
 * through saveBasicHelpVisibility. The container width captured in onCreateView is used by
 * onCreateAnimator.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

/**
 * ビューアのヘルプ表示を設定するフラグメント。
 */
public class ReadingHelpFragment extends Fragment {

    private Switch viewerSwitch;

    private int containerWidth;

    /**
     * Writes to the same file and key that onCreateView reads, so both strings must match. commit
     * writes synchronously, and the fragment must be attached for getActivity.
     */
    final void saveBasicHelpVisibility(boolean isOn) {
        Activity activity = getActivity();
        SharedPreferences pref = activity.getSharedPreferences("help_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("key help_book_viewer_basic", isOn);
        editor.commit();
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator ani = AppUtils.createSlideAnimator(getView(), containerWidth,
                transit, enter, nextAnim);
        if (ani == null) {
            ani = super.onCreateAnimator(transit, enter, nextAnim);
        }
        return ani;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.help_info, container, false);

        // The width is kept for the slide animation in onCreateAnimator; the container must be
        // non-null.
        containerWidth = container.getWidth();

        // 設定メニューの背景色に合わせる
        v.setBackgroundColor(getResources().getColor(R.color.setting_menu_background_color));

        Activity activity = getActivity();
        SharedPreferences pref = activity.getSharedPreferences("help_preferences", Context.MODE_PRIVATE);
        boolean basicHelp = pref.getBoolean(
                "key help_book_viewer_basic",
                activity.getResources().getBoolean(R.bool.help_book_viewer_basic));

        this.viewerSwitch = (Switch) v.findViewById(R.id.pref_book_viewer_control_help);
        // The initial state is set before the listener is attached, so loading the saved value
        // does not trigger a write.
        this.viewerSwitch.setChecked(basicHelp);
        this.viewerSwitch.setOnCheckedChangeListener(new HelpSwitchListener(this));

        return v;
    }
}
