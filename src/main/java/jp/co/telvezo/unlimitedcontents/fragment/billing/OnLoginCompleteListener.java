package jp.co.telvezo.unlimitedcontents.fragment.billing;

/**
 * ログインダイアログで再ログインに成功したことを伝えるリスナインターフェース
 */
public interface OnLoginCompleteListener {
    /** ログインに成功したときに呼び出される */
    public void onLoginComplete();
}
