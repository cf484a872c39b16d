/*
 * Base for the auth screens. It takes the host activity as ExtAuthCallbacks on attach, records the
 * container width when the view is created for the slide transition, and pushes the subclass title
 * to the host on each resume. getCallback and isSettingsScreen both depend on onAttach having run.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telvezo.unlimitedcontents.SettingsActivity;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

/**
 * 外部認証に関連するFragmentの共通基底クラスです。
 * 
 */
public abstract class BaseAuthFragment extends Fragment {

    /** TAG。 */
    private static final String TAG = "BaseAuthFragment";

    /** コンテナ幅。アニメーションに利用します。 */
    private int containerWidth;

    /** コールバック。 */
    private ExtAuthCallbacks callback;

    /**
     * タイトルのリソースIDを取得します。<br>
     * 本メソッドはサブクラスでオーバーライドされ、得られた値が、タイトル指定に利用されます。
     * 
     * @return タイトルのリソースID
     */
    protected abstract int getTitleResId();

    /**
     * コールバックを取得します。
     * 
     * @return Activityから渡されたコールバック
     */
    protected ExtAuthCallbacks getCallback() {
        return this.callback;
    }

    /**
     * 現在設定画面で表示中かを判定します。
     * 
     * @return 設定画面で表示中の場合( {@code true})
     */
    protected boolean isSettingsScreen() {
        // True only when the host activity itself is SettingsActivity; before onAttach the
        // callback is null, so this returns false.
        return this.getCallback() instanceof SettingsActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // ActivityがExtAuthCallbacksを実装していない場合は例外
        try {
            // A host that does not implement ExtAuthCallbacks fails here with a clear message,
            // rather than at the first use of the callback.
            this.callback = (ExtAuthCallbacks) activity;
        } catch (ClassCastException e) {
            AppLog.error(TAG, e.getMessage());
            throw new ClassCastException(activity.toString() + " must implement ExtAuthCallback");
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator = AppUtils.createSlideAnimator(getView(), this.containerWidth, transit, enter, nextAnim);
        // When AppUtils returns null, the default framework animator is used.
        if (animator == null) {
            animator = super.onCreateAnimator(transit, enter, nextAnim);
        }
        return animator;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before the subclass inflates its layout; the width at creation time drives the
        // slide animation.
        this.containerWidth = container.getWidth();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // タイトルを更新
        this.callback.setTitle(this.getTitleResId());
    }
}
