/*
 * Receives the game after GameInfoAsyncTask finishes, on the main thread.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.model.Game;

/**
 * ゲーム情報の取得完了を受け取るリスナー
 */
public interface GameInfoListener {
    void onGameReady(Game game);
}
