/*
 * Completion handler that AuthFragment hands to LoginTask; when the result is dismissed it redraws
 * the provider icons and unregister controls, then reports success to the host activity.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

/**
 * 認証成功時のコールバックです。
 * 
 */
class AuthCompleteCallback implements ExtAuthCallback {

    /** 関連付けられるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    AuthCompleteCallback(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {
        this.fragment.refreshAuthState();

        this.fragment.getCallback().onSuccess();
    }
}
