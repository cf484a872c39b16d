/*
 * Lets the user pick an external login provider (Facebook, Twitter or mail/password) and shows
 * which one is registered. The custom buttons call selectAccountType, which asks for confirmation
 * when a different provider is registered and otherwise goes to dispatchAccountType. Facebook and
 * Twitter reuse a live token or session, or click the hidden SDK button to log in again, and then
 * run the flow through LoginTask. Mail login opens MailAddressAuthActivity for a result. SDK
 * results come back only through handleActivityResult, and each account change ends in
 * refreshAuthState, which reads CommunicationAuth.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.CommunicationAuth;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.dialog.ConfirmDialogFragment;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

/**
 * 外部認証のUIを表示するFragment。
 * 
 */
public class AuthFragment extends BaseAuthFragment {
    /**
     * Provider choice follows CommunicationAuth: with no account or the same provider it logs in
     * directly, and a different provider must be unregistered first.
     */
    private static final String TAG = "AuthFragment";

    /**
     * The only read permission the Facebook button requests; no other permission is asked for.
     */
    private static final String PUBLIC_PROFILE_PERMISSION = "public_profile";
    /**
     * Request code for MailAddressAuthActivity; onActivityResult ignores results with any other
     * code.
     */
    private static final int REQUEST_CODE_MAIL_AUTH = 1;

    // 全認証共通
    private CallbackManager callbackManager;

    // ボタン
    private Button mailLoginButton;

    // 認証ボタン選択時アイコン
    private ImageView facebookSelectedIcon;
    private ImageView twitterSelectedIcon;
    private ImageView optimSelectedIcon;

    // Facebook認証
    private LoginButton facebookLoginButton;

    // Twitter認証
    private TwitterLoginButton twitterLoginButton;

    @Override
    protected int getTitleResId() {
        return R.string.account_auth;
    }

    /**
     * Activityからのコールバックを受け取るメソッドです。
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebookログインの結果ではなかった場合はTwitterのログイン結果を受け取れるか確認
        if (!callbackManager.onActivityResult(requestCode, resultCode, data)) {
            // This is not a Fragment callback, so SDK login results reach FacebookLoginCallback
            // and TwitterLoginCallback only if the host activity forwards them to this method.
            twitterLoginButton.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful mail/password login continues; a cancel or another request code leaves
        // the screen as it is. The change-password screen is started without a result, so it never
        // reaches this point.
        if (requestCode != REQUEST_CODE_MAIL_AUTH || resultCode != Activity.RESULT_OK) {
            return;
        }
        // On phones the auth screen is popped off the back stack after success; on tablets it
        // stays in place.
        if (!SpecChecker.isTablet(getActivity())) {
            getFragmentManager().popBackStack();
        }
        // getCallback stays null until onAttach has run.
        if (getCallback() != null) {
            getCallback().onSuccess();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView, because setupFacebookLogin registers on it and
        // handleActivityResult dispatches through it.
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call records the container width for the slide animation; its returned view is
        // discarded in favour of the inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.ext_auth, container, false);

        // 各種セットアップ
        setupTwitterLogin(root);
        setupFacebookLogin(root);
        setupMailLogin(root);
        setupCancelButton(root);
        // Every setup here runs before onResume, whose refreshAuthState uses the icon fields
        // without null checks.
        setupSelectedIcons(root);
        setupDeregisterButton(root);

        // 設定画面からの表示時のみ、表示背景色設定
        if (this.isSettingsScreen()) {
            // Only the background changes; setupCancelButton hides the cancel button under the
            // same condition.
            root.setBackgroundColor(getResources().getColor(R.color.setting_menu_background_color));
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the mail activity or from an SDK login screen
        // shows the current provider.
        this.refreshAuthState();
    }

    /**
     * Facebook認証の有効化を行います。
     */
    private void setupFacebookLogin(View root) {
        facebookLoginButton = (LoginButton) root.findViewById(R.id.login_button);
        facebookLoginButton.setReadPermissions(PUBLIC_PROFILE_PERMISSION);
        // LoginButtonClickListener receives clicks on the SDK button and only calls the host's
        // onCancel.
        facebookLoginButton.setOnClickListener(new LoginButtonClickListener(this));
        // Binds login results fed through callbackManager to FacebookLoginCallback, which starts
        // the app login with the new token.
        facebookLoginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));

        // 独自UIのボタンクリックで上記Facebookボタンを発動させるようにする
        Button faceboookButton = (Button) root.findViewById(R.id.ui_facebook_login_button);
        faceboookButton.setOnClickListener(new FacebookAuthClickListener(this));
    }

    /**
     * Twitter認証の有効化を行います。
     */
    private void setupTwitterLogin(View root) {
        twitterLoginButton = (TwitterLoginButton) root.findViewById(R.id.twitter_login_button);
        twitterLoginButton.setOnClickListener(new TwitterLoginClickListener(this));
        // Twitter SDK results reach TwitterLoginCallback only by way of handleActivityResult.
        twitterLoginButton.setCallback(new TwitterLoginCallback(this));

        // 独自UIのボタンクリックで上記Twitterボタンを発動させるようにする
        Button twitterButton = (Button) root.findViewById(R.id.ui_twitter_login_button);
        twitterButton.setOnClickListener(new TwitterAuthClickListener(this));
    }

    /**
     * 独自認証の有効化を行います。
     * 
     */
    private void setupMailLogin(View root) {
        mailLoginButton = (Button) root.findViewById(R.id.mail_address_login_button);
        // Mail login also goes through selectAccountType, so a different registered provider is
        // confirmed first.
        mailLoginButton.setOnClickListener(new OptimIdAuthClickListener(this));
    }

    /**
     * キャンセルボタンの有効化を行います。
     */
    private void setupCancelButton(View root) {
        Button button = (Button) root.findViewById(R.id.cancel_button);
        button.setOnClickListener(new CancelClickListener(this));

        // 設定画面で表示されている場合は不可視にする
        if (this.isSettingsScreen()) {
            // INVISIBLE keeps the button's layout space, unlike GONE.
            button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Twitterログインエラー表示を行います。
     */
    private void showTwitterLoginError() {
        Handler handler = new Handler();
        // Posted on the calling thread's looper with a 1 ms delay, so it runs after the current
        // click has been handled; TwitterErrorRunnable then shows the dialog only if the fragment
        // is still resumed.
        handler.postDelayed(new TwitterErrorRunnable(this), 1);
    }

    /**
     * 選択中の内容を示すアイコンのセットアップを行います。
     */
    private void setupSelectedIcons(View root) {
        facebookSelectedIcon = (ImageView) root.findViewById(R.id.selected_auth_facebook);
        twitterSelectedIcon = (ImageView) root.findViewById(R.id.selected_auth_twitter);
        optimSelectedIcon = (ImageView) root.findViewById(R.id.selected_auth_optim);
    }

    /**
     * 解除ボタンのセットアップを行います。
     * 
     */
    private void setupDeregisterButton(View root) {
        Button deregisterButton = (Button) root.findViewById(R.id.deregist_account_button);
        // Opens the unregister confirmation; updateUnregisterVisibility hides the button's row
        // while no provider is registered.
        deregisterButton.setOnClickListener(new DeregisterClickListener(this));
    }

    /**
     * 内部状態を更新します。
     */
    final void refreshAuthState() {
        // Both updates read CommunicationAuth.getAuthProvider, so call this after any change to the
        // registered account.
        this.updateSelectedIcons();
        this.updateUnregisterVisibility();
    }

    /**
     * 選択中の内容を示すアイコンの更新を行います。
     */
    private void updateSelectedIcons() {
        // 状態リセット
        facebookSelectedIcon.setVisibility(View.GONE);
        // All three icons are hidden first, so at most one is shown afterwards; NONE or any other
        // provider leaves all of them hidden.
        twitterSelectedIcon.setVisibility(View.GONE);
        optimSelectedIcon.setVisibility(View.GONE);

        // 状態を設定
        AuthProvider type = CommunicationAuth.getAuthProvider();
        if (AuthProvider.FACEBOOK.equals(type)) {
            facebookSelectedIcon.setVisibility(View.VISIBLE);
        } else if (AuthProvider.TWITTER.equals(type)) {
            twitterSelectedIcon.setVisibility(View.VISIBLE);
        } else if (AuthProvider.OPTIMID.equals(type)) {
            optimSelectedIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 解除ボタンの表示状態更新を行います。
     * 
     */
    private void updateUnregisterVisibility() {
        // refreshAuthState is also reached from dialog callbacks, so the view may be absent; in
        // that case nothing is updated.
        if (this.getView() == null) {
            return;
        }

        AuthProvider type = CommunicationAuth.getAuthProvider();
        View[] views = { this.getView().findViewById(R.id.deregist_account_button_linear),
                this.getView().findViewById(R.id.unregister_account_title_textView) };
        for (View view : views) {
            // A missing view ends the loop, so any view after it keeps its visibility.
            if (view == null) {
                return;
            }
            // Hidden while nothing is registered and shown for any provider; for example, when the
            // provider reads NONE after a logout, both the row and its title disappear.
            view.setVisibility(AuthProvider.NONE.equals(type) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 認証種別の選択時に利用します。
     */
    @SuppressWarnings("deprecation")
    void selectAccountType(AuthProvider type) {

        // Example: with Twitter registered, tapping Facebook opens the confirm dialog; on OK,
        // AccountChangeCallback logs Twitter out and then dispatches FACEBOOK.
        AuthProvider current = CommunicationAuth.getAuthProvider();

        // 今までの登録が無い場合認証画面遷移
        if (current.equals(AuthProvider.NONE)) {
            dispatchAccountType(type);
            return;
        } else if (current.equals(type)) {
            // 現在と同じアカウント種別の場合認証画面遷移
            dispatchAccountType(type);
            return;
        }

        // 違うアカウントがすでに登録されている場合アカウント解除動作
        ConfirmDialogFragment fragment =
                ConfirmDialogFragment.newInstance(R.layout.unregister_user_dialog,
                        this.getString(R.string.confirm_change_user));
        // 別アカウント認証を行う場合に入る。
        fragment.setListener(new AccountChangeCallback(this, type));

        // showUnregisterConfirm uses the same tag.
        fragment.show(getFragmentManager(), "TabuhoDialogFragment");
    }

    /**
     * タイプ別の認証画面起動動作を行います。
     * 
     * @param type アカウント種別
     */
    void dispatchAccountType(AuthProvider type) {
        // NONE or any other value falls into the empty default and starts nothing.
        switch (type) {
        case TWITTER:
            // Twitterの認証画面起動
            authenticateTwitter();
            break;
        case FACEBOOK:
            // Facebookの認証画面起動
            authenticateFacebook();
            break;
        case OPTIMID:
            // メール・パス認証画面起動
            authenticateOptimId();
            break;
        default:
        }
    }

    /**
     * Twitterの認証を行います。
     * 
     */
    private void authenticateTwitter() {

        // Reads the Twitter SDK's stored active session, which may remain from an earlier login.
        TwitterSession session = Twitter.getSessionManager().getActiveSession();

        // session情報なしか期限切れの場合再取得
        if (session == null || session.getAuthToken() == null || session.getAuthToken().isExpired()) {
            // With no session, no token or an expired token, the hidden SDK button starts a new
            // login whose result returns through handleActivityResult to TwitterLoginCallback; the
            // delayed error check is queued at the same time.
            AppLog.debug(TAG, "onClick route 1");
            // 再取得
            twitterLoginButton.performClick();
            // エラー表示
            this.showTwitterLoginError();
        } else {
            // そのまま利用
            AppLog.debug(TAG, "onClick route 2");
            // A session that is still valid goes straight to the app login without showing the
            // Twitter screen.
            loginWithTwitterSession(session);
        }
    }

    /**
     * Twitterのセッションを使ってログインを実行します。
     * 
     * @param session Twitterセッション
     */
    void loginWithTwitterSession(TwitterSession session) {
        // Twitterログイン
        AbsAuthFlow request = this.createTwitterRequest(session);
        // Also reached from TwitterLoginCallback.success with a freshly granted session.
        this.executeAuthRequest(request);
    }

    /**
     * Facebookの認証を行います。
     * 
     */
    private void authenticateFacebook() {
        // The Facebook SDK's current token, or null if none is stored.
        AccessToken token = AccessToken.getCurrentAccessToken();

        // acess_tokenなし、または期限切れの場合
        if (token == null || token.isExpired()) {
            // 期限切れ場合ログアウト動作を行う
            if (token != null && token.isExpired()) {
                // Logging out clears the expired token, so the click below starts a fresh login
                // instead of reusing it.
                LoginManager.getInstance().logOut();
            }
            // 再取得
            facebookLoginButton.performClick();
        } else {
            // 存在する場合は値をそのまま利用
            loginWithFacebookToken(token);
        }
    }

    /**
     * Facebookのアクセストークンを使ってログインを実行します。
     * 
     * @param accessToken アクセストークン
     */
    void loginWithFacebookToken(AccessToken accessToken) {
        AbsAuthFlow request = this.createFacebookRequest(accessToken);
        // Also reached from FacebookLoginCallback.onSuccess with the token from a new login.
        this.executeAuthRequest(request);
    }

    /**
     * メールアドレス・パスワード認証を行います。
     * 
     */
    private void authenticateOptimId() {
        // 現在のアカウント状態が同じOptimIDだったら遷移だけして終了させる
        AuthProvider currentType = CommunicationAuth.getAuthProvider();
        // When already registered with mail/password, this opens the change-password screen
        // without a result, so onActivityResult never reports success for it.
        if (AuthProvider.OPTIMID.equals(currentType)) {
            // 遷移だけして終了する
            startActivity(MailAddressAuthActivity.createChangePasswordIntent(getActivity()));
            return;
        }

        // メールアドレス認証Activityを結果待ちで起動する
        Intent nextActivity = new Intent(getActivity(), MailAddressAuthActivity.class);
        // REQUEST_CODE_MAIL_AUTH lets onActivityResult recognise this result.
        startActivityForResult(nextActivity, REQUEST_CODE_MAIL_AUTH);
    }

    /**
     * 認証のサービス実行時に利用します。<br>
     * 通信処理が発生するので時間がかかるため非同期で処理します。
     */
    private void executeAuthRequest(AbsAuthFlow request) {
        // LoginTask runs the given flow; when its result is dismissed, AuthCompleteCallback
        // refreshes this screen and calls the host's onSuccess.
        new LoginTask(this, getActivity(), new AuthCompleteCallback(this), request).execute();
    }

    /**
     * アカウント登録解除の確認ダイアログを表示します。
     * 
     */
    final void showUnregisterConfirm() {
        ConfirmDialogFragment fragment =
                ConfirmDialogFragment.newInstance(R.layout.unregister_user_dialog,
                        this.getString(R.string.confirm_unregister_user));
        fragment.setListener(new UnregisterCallback(this));
        // On OK, UnregisterCallback logs out and shows a success dialog.
        fragment.show(getFragmentManager(), "TabuhoDialogFragment");
    }

    /**
     * アカウント非登録アクションを行います。
     * 
     */
    final void onAccountUnregistered() {
        // Logout runs before the refresh, so the icons and unregister controls read the provider
        // state after logout.
        AuthLogout.logout(getActivity());

        // 表示更新
        this.refreshAuthState();
    }

    /**
     * Facebookのログイン要求を生成します。
     * 
     * @param accessToken Facebookのアクセストークン
     * @return ログイン要求
     * @throws IllegalArgumentException ログインユーザー情報が取得できない場合
     */
    private AbsAuthFlow createFacebookRequest(AccessToken accessToken) {
        UserLogin user = BusinessLogic.fetchUserLogin();
        if (user == null) {
            // With no login user, an IllegalArgumentException with an empty message propagates to
            // the caller, and no request is built or run.
            throw new IllegalArgumentException("");
        }

        // アクセストークン更新
        AccessToken.setCurrentAccessToken(accessToken);

        // The token has just been stored as the SDK's current token, so a later
        // authenticateFacebook finds it; the flow also carries the user's identify and company
        // user key.
        return new FacebookAuthFlow(this.getActivity(), user.getIdentify(), user.getCompanyUserKey(), accessToken);
    }

    /**
     * Twitterのログイン要求を生成します。
     * 
     * @param session Twitterセッション
     * @return ログイン要求
     * @throws IllegalArgumentException ログインユーザー情報が取得できない場合
     */
    private AbsAuthFlow createTwitterRequest(TwitterSession session) {
        UserLogin user = BusinessLogic.fetchUserLogin();
        if (user == null) {
            // Same rule as the Facebook request: without a login user, no flow is built.
            throw new IllegalArgumentException("");
        }
        return new TwitterAuthRequest(this.getActivity(), user.getIdentify(), user.getCompanyUserKey(), session);
    }
}
