package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.app.Fragment;

/**
 * 設定メニューの項目選択を通知する。
 */
public interface FragmentSelectedListener {

    /**
     * メニューのリスト項目を選択時の通知
     *
     * @param f 選択された項目のフラグメント
     */
    public void onFragmentSelected(Fragment f);
}
