package jp.co.telvezo.unlimitedcontents.fragment.gamecorner;

import jp.co.telvezo.unlimitedcontents.model.Game;

/**
 * ゲームの詳細画面上にてプレイするゲームを選択された時に発火。
 */
public interface OnGameStartSelectedListener {
    /**
     * @param game プレイが選択されたゲーム
     */
    void onGameStartSelected(Game game);
}
