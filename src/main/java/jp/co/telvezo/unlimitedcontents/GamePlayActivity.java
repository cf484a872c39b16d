/*
 * Runs one downloadable game inside a WebView. onCreate opens the score DB, shows a non-cancelable
 * progress dialog, requires a Game in the "key selected game" extra, fixes the orientation and
 * adds a GamePlayFragment. Once onWebViewCreated supplies the WebView, a DbRequestHandler is
 * registered on the shared JavascriptBridge and a GameLoader starts. On extraction the dialog
 * closes and the extracted file opens in the WebView. Download or extraction failure shows a toast
 * and finishes. onDestroy undoes the setup: it unregisters the handler, starts the file worker
 * thread, closes the score DB and dismisses the dialog.
 */
package jp.co.telvezo.unlimitedcontents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.api.UserAgent;
import jp.co.telvezo.unlimitedcontents.fragment.gamecorner.GamePlayFragment;
import jp.co.telvezo.unlimitedcontents.fragment.gamecorner.OnStateChangeListener;
import jp.co.telvezo.unlimitedcontents.game.DbRequestHandler;
import jp.co.telvezo.unlimitedcontents.game.GameLoader;
import jp.co.telvezo.unlimitedcontents.game.JavascriptBridge;
import jp.co.telvezo.unlimitedcontents.game.LoaderListener;
import jp.co.telvezo.unlimitedcontents.database.GameScoreDao;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Game;
import jp.co.telvezo.unlimitedcontents.model.Orientation;

/**
 * ゲームプレイの活動
 */
public class GamePlayActivity extends Activity implements OnStateChangeListener, LoaderListener {

    private WebView webView;

    private DbRequestHandler bridge;
    private GamePlayFragment gameFragment;
    private ProgressDialog progressDialog;
    private Game game;
    private Handler handler;

    List<File> files;

    /* (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" }) @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created on the main thread in onCreate, so it posts to the main looper; it is passed to
        // DbRequestHandler.
        this.handler = new Handler();
        // ゲームのスコアDBはゲーム画面の間だけ開く
        GameScoreDao.getInstance().open(getApplicationContext());

        // The dialog cannot be cancelled by the user; it goes away only through dismissProgress or
        // onDestroy.
        progressDialog = new ProgressDialog(this, 0);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();


        this.game = getIntent().getParcelableExtra("key selected game");
        // A missing game is a caller error and stops the activity at once.
        if (game == null) {
            throw new IllegalStateException(
                    "GameActivityを起動するにあたり、ゲームが選択されていません。コーディングミスの類ですのでゲームをIntentに指定してください。");
        }

        AppLog.debug("GameActivity.onCreate: " + game.getText());

        // ゲームの向きを設定する
        AppLog.debug("game.getOrientation(): " + game.getOrientation().name());
        // Every orientation other than Landscape gets portrait.
        if (game.getOrientation().equals(Orientation.Landscape)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // レイアウトをセットする
        this.setContentView(R.layout.game);

        if (savedInstanceState == null) {
            this.gameFragment = GamePlayFragment.newInstance();

            getFragmentManager().
                    beginTransaction().
                    add(R.id.game_fragment_container, gameFragment).commit();

        }
    }

    /* (非 Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // bridge is set only in onWebViewCreated, so it is null if the activity is destroyed
        // before the fragment reported its WebView.
        if (bridge != null) {
            JavascriptBridge.getInstance().removeListener(bridge);
        }

        // Runs FileDeleteTask on its own thread, so onDestroy does not wait for it.
        startWorker();
        GameScoreDao.getInstance().close();

        // Dismissing before destruction keeps the dialog's window from outliving the activity.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onWebViewCreated(WebView wv) {

        this.webView = wv;

        // The handler is registered on the singleton bridge and must be removed in onDestroy, or
        // the bridge keeps this WebView.
        bridge = new DbRequestHandler(handler, webView);
        bridge.setListener(new GamePlayErrorHandler(this));
        JavascriptBridge.getInstance().addListener(bridge);

        startGameLoad();
    }

    /**
     * ゲームの読み込みを開始します。
     */
    @SuppressLint("SetJavaScriptEnabled") @SuppressWarnings("deprecation")
    private void startGameLoad() {

        // Both preconditions hold only after onCreate has read the game and onWebViewCreated has
        // stored the WebView.
        if (game == null) {
            throw new IllegalStateException("gameがnullです。");
        }

        if (webView == null) {
            throw new IllegalStateException("webViewがnullです。");
        }

        GameLoader loader = new GameLoader();

        loader.setListener(new GamePlayListenerAdapter(this));
        loader.load(this, game);
    }

    @Override
    public void onExtracted(File path, List<File> files) {

        Toast.makeText(
            this, 
            "ダイアログを消すのは本当はこのタイミングではない。現状ゲームコンテンツの対応待なので、解凍ができたタイミングで消すこととしている。", 
            Toast.LENGTH_SHORT).
            show();

        dismissProgress();

        // If the activity is already finishing when extraction completes, the worker thread is
        // started right away.
        this.files = files;
        // 終了処理中であればファイルの削除をバックグラウンドで開始する
        if (isFinishing()) {
            startWorker();
        }

        loadGame(path);
    }

    @Override
    public void onDownloadFailed() {
        dismissProgress();

        /** ダウンロードに失敗しました。 */
        Toast.makeText(this, R.string.failed_game_download, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onExtractFailed() {
        dismissProgress();

        /** ゲームを解凍できません */
        Toast.makeText(this, R.string.failed_game_unzip, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onCloseRequested() {
        dismissProgress();
        finish();
    }

    /**
     * プログレスバーを消す
     */
    final void dismissProgress() {
        // The null and isShowing checks let several callbacks call this in any order, including
        // after the dialog has already closed.
        if (progressDialog != null && true == progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * バックグランドへ処理を投げる。
     */
    private void startWorker() {
        Thread t = new Thread(new FileDeleteTask(this));
        t.start();
    }

    /**
     * ゲームをWebViewでオープンします
     * @param path
     */
    @SuppressLint("NewApi") @SuppressWarnings("deprecation")
    private void loadGame(File path) {
        AppLog.debug(path.getPath() + ": " + path.exists());

        AppLog.debug(path.getAbsolutePath());

        // Scripts and DOM storage are enabled before loading the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // From API 16, pages loaded from file URLs are denied access to content from any origin.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings()
                .setAllowUniversalAccessFromFileURLs(false);
        }


        // ゲーム用にデフォルトのユーザーエージェントを変更する。
        String defaultUserAgent = webView.getSettings().getUserAgentString();
        // The app's agent string is appended after the WebView default, separated by one space.
        webView.getSettings().setUserAgentString(defaultUserAgent + " " + UserAgent.buildUserAgent(this));

        // The bridge becomes visible to the page's scripts as the global object
        // androidJavascriptInterface.
        webView.addJavascriptInterface(JavascriptBridge.getInstance(), "androidJavascriptInterface");

        AppLog.debug("WebView UserAgent: " + webView.getSettings().getUserAgentString());

        // ゲームをロードする
        webView.loadUrl("file:///" + path.getAbsolutePath());
    }
}
