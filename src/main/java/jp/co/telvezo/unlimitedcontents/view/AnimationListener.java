/*
 * Callbacks for when a view's gesture-driven motion starts and ends.
 */
package jp.co.telvezo.unlimitedcontents.view;

public interface AnimationListener {

	/** アニメーション開始時のイベント */
    public void onAnimationStart();

	/** アニメーション終了時のイベント */
    public void onAnimationEnd();

}
