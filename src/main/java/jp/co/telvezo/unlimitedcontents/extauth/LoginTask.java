package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.Activity;

/**
 * ログイン処理を非同期に行うための準備を提供します。
 * 
 */
class LoginTask extends ExtAuthTask {

    /** 関連付かれるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     * @param activity 呼び出し元Activity
     * @param callback ログイン完了ハンドラ
     * @param authRequest 外部認証のリクエスト
     */
    LoginTask(AuthFragment fragment, Activity activity, ExtAuthCallback callback,
            AbsAuthFlow authRequest) {
        super(activity, callback);
        this.fragment = fragment;

        this.authRequest = authRequest;
    }

    /**
     * 非同期で行う外部認証処理。
     */
    private final AbsAuthFlow authRequest;

    @Override
    protected AbsAuthFlow createRequest() {
        // Returns the flow passed to the constructor, the same instance on every call; the task
        // never builds one.
        return this.authRequest;
    }
}
