/*
 * Relays native-side game events to the game-play activity: a finished load dismisses its progress
 * display, and an error shows a short toast on the activity.
 */
package jp.co.telvezo.unlimitedcontents;

import android.widget.Toast;

import jp.co.telvezo.unlimitedcontents.game.NativeEventListener;

/**
 * GamePlayActivityのネイティブからの通知を処理するクラスです。
 */
class GamePlayErrorHandler implements NativeEventListener {
    final GamePlayActivity activity;

    GamePlayErrorHandler(final GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished() {
        this.activity.dismissProgress();
    }

    @Override
    public void onError() {
        Toast.makeText(this.activity, "notifyErrorToNativeが発生しました", Toast.LENGTH_SHORT).show();
    }
}
