/*
 * Screen that holds the game's WebView and a close button, delegating both to the host activity.
 * onAttach takes the activity as an OnStateChangeListener. onCreateView then inflates the layout
 * and hands the WebView to the activity through onWebViewCreated, and a click on the close button
 * calls onCloseRequested. Both calls go through checkCallback, so they rely on onAttach having run
 * first.
 */
package jp.co.telvezo.unlimitedcontents.fragment.gamecorner;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * ゲームをプレイするために使用するFragment.
 */
public class GamePlayFragment extends Fragment implements View.OnClickListener {
    private Button closeButton;
    private OnStateChangeListener callback;

    /**
     * @return GamePlayFragment を利用する時は必ずこのメソッドを使うこと
     */
    public static GamePlayFragment newInstance() {
        return new GamePlayFragment();
    }

    /**
     * Throws IllegalStateException when the callback is missing, rather than letting the next call
     * fail on null.
     */
    private void checkCallback() {
        if (callback == null) {
            throw new IllegalStateException("onAttachはonCreateよりも前に呼び出されるので、このときにmCallbackがnullなのはおかしい。");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        AppLog.debug("GamePlayFragment.onAttach");
        super.onAttach(activity);
        try {
            callback = (OnStateChangeListener) activity;
        } catch (ClassCastException e) {
            // Fails at attach time when the activity does not implement the interface.
            throw new ClassCastException(activity.toString() + " must implement OnStateChangeListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, so clicks from other views are
        // ignored.
        if (v.equals(closeButton)) {
            checkCallback();
            callback.onCloseRequested();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.debug("GamePlayFragment.onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug("GamePlayFragment.onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_fragment, container, false);

        closeButton = (Button) view.findViewById(R.id.game_fragment_close_button);
        closeButton.setOnClickListener(this);

        WebView wv = (WebView) view.findViewById(R.id.game_fragment_webView);

        // WebView が生成されたことを Activity に通知
        checkCallback();
        // The fragment only hands over the WebView; any setup or loading of it is left to the
        // activity.
        callback.onWebViewCreated(wv);

        return view;
    }
}
