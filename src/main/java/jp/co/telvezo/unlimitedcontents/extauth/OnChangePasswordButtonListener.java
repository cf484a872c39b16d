package jp.co.telvezo.unlimitedcontents.extauth;

/**
 * UserInfoFragment を表示する Activity が実装するリスナ。
 */
public interface OnChangePasswordButtonListener {
    /**
     * Called when the user taps the change button. Taps after detach are ignored.
     */
    public void onChangePasswordRequested();
}
