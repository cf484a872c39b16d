/*
 * Passes only page selection on to the activity, which refreshes the page dots and navigation
 * buttons; scroll position and scroll state changes are ignored.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.tutorial;

import android.support.v4.view.ViewPager;

/**
 * ページ切り替え時のリスナーのフォワードクラス。
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {

    final TutorialDialogActivity activity;

    PageChangeForwarder(TutorialDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // オーバーライド処理なし。
    }

    @Override
    public void onPageSelected(int page) {
        activity.onPageSelected(page);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // オーバーライド処理なし。
    }
}
