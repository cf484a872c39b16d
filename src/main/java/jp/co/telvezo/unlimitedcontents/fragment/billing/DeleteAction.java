/*
 * One confirmed delete operation, started by ConfirmClickListener.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

/**
 * データ削除の動作を定義する。
 * メニューに対応するクラスを派生クラスで実装する。
 */
interface DeleteAction {

    void run();
}
