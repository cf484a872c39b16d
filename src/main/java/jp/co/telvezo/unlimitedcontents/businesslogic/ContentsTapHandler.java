/*
 * Decides what happens when a user taps a content item. contentsTap branches on the host activity
 * and the content type. Book and App items, and taps from the other listed screens, go through
 * contentsTapDecision. That method opens the content directly when the stored UserLogin is usable;
 * otherwise it hands Authentication a LoginCallback and a ContentsLoginCallback, and the latter
 * reloads the catalog and calls openContent. openContent checks the site terms, then the
 * per-content consent, then launches the matching viewer. Unsupported activity or content
 * combinations throw IllegalArgumentException.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.GameCornerActivity;
import jp.co.telvezo.unlimitedcontents.GamePlayActivity;
import jp.co.telvezo.unlimitedcontents.RankingCornerActivity;
import jp.co.telvezo.unlimitedcontents.RurubuCornerActivity;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookViewerActivity;
import jp.co.telvezo.unlimitedcontents.favorite.FavoriteActivity;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.App;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.ContentType;
import jp.co.telvezo.unlimitedcontents.model.Game;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.search.SearchResultActivity;

public class ContentsTapHandler {
    private static final String TAG = "ContentsTap";


    /**
     * Game corner taps load game info through GameInfoAsyncTask instead of going through the login
     * decision; any non-Game content throws.
     */
    private void startGameTask(GameCornerActivity activity, AbstractContent content) {
        if (content instanceof Game) {
            GameInfoAsyncTask task = new GameInfoAsyncTask(activity);
            task.setActivity(activity);
            task.execute((Game) content);

        } else {
            throw new IllegalArgumentException();
        }
    }


    /**
     * Every dialog shown through this method uses the same "dialog" tag in the activity's fragment
     * manager.
     */
    private void showDialog(Activity activity, DialogFragment fragment) {
        FragmentManager manager = activity.getFragmentManager();
        fragment.show(manager, "dialog");
    }

    /**
     * Order is site terms, then per-content consent, then open; an App opens its download URL (its
     * store page) in whatever handles it.
     */
    final void openContent(Activity activity, AbstractContent content) {
        // The preferences file is named after the package and opened with mode 0 (private).
        // Without a stored flag the default is false, so the terms dialog is shown.
        final SharedPreferences sharedPref = activity.getSharedPreferences(activity.getPackageName(), 0);
        boolean isTermsAgreement = sharedPref.getBoolean("PREFS_KEY_TERMS_AGREEMENT", false);

        if (!isTermsAgreement) {
            // 利用規約同意がまだ行われていない場合
            DialogFragment dialogFragment = TermsAgreementDialog.newInstance();
            // In this branch the call opens nothing after showing the terms dialog.
            showDialog(activity, dialogFragment);
        } else {
            // 必要なら同意の確認ダイアログを開く
            if (!content.isAgreement()) {
                // Only consent text longer than 10 characters needs the dialog. For example, 11
                // characters shows it, while a 10-character text is agreed to silently.
                boolean showDialog = content.getConsentAgreement().length() > 10;
                if (showDialog) {
                    // コンテンツが見られる旨のダイアログを表示し、同意してもらわなかったら開かない
                    DialogFragment dialogFragment = AgreementDialogFragment.newInstance(content);
                    showDialog(activity, dialogFragment);
                    // Returning here means declining opens nothing; after an agree, the next step
                    // is up to the host's onAgreeSelected.
                    return;
                } else {
                    // ダイアログの表示が不要の場合はそのまま同意する
                    content.setAgreement(true);
                    // The agreement is saved on a new thread while opening continues at once on
                    // this one.
                    Thread thread = new Thread(new SaveContentRunnable(this, content));
                    thread.start();
                }
            }

            // The three type checks are separate ifs. Content that is none of Book, Game or App is
            // marked agreed, but nothing is launched.
            if (content instanceof Book) {
                // Open book
                Intent bookViewer = new Intent(activity, BookViewerActivity.class);
                bookViewer.putExtra("selected_book", content);
                // The viewer gets the content under "selected_book" and the book's bind value
                // under "selected_page".
                bookViewer.putExtra("selected_page", ((Book) content).getBind());
                activity.startActivity(bookViewer);
            }
            if (content instanceof Game) {
                // Open game
                Intent gamePlayViewer = new Intent(activity, GamePlayActivity.class);
                Game selectedGame = (Game) content;
                gamePlayViewer.putExtra("key selected game", selectedGame);
                activity.startActivity(gamePlayViewer);
            }
            if (content instanceof App) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.getDownloadUrl())));
            }
        }
    }



    private void loginAndTap(Activity activity, AbstractContent content) {
        AppLog.info(TAG, "loginAndUpdateContentsListAndContentTap");

        // The Handler binds to the calling thread's looper, so LoginCallback throws its login
        // error on that thread.
        Authentication authentication = new Authentication(activity);
        Handler handler = new Handler();
        authentication.setStartListener(new LoginCallback(this, activity, handler));
        authentication.setLoginListener(new ContentsLoginCallback(this, activity, content));
        authentication.start();
    }

    void contentsTap(Activity activity, AbstractContent content) {
        AppLog.info(TAG, "contentsTap");
        if (activity instanceof ContentsListActivity) {
            ContentsListActivity ca = (ContentsListActivity) activity;

            // On the contents list the branch depends on getContentType, while the Game extra
            // below also needs an instanceof check.
            if (content.getContentType().equals(ContentType.Book) || content.getContentType().equals(ContentType.App)) {
                contentsTapDecision((Activity) activity, content);

            } else if (content.getContentType().equals(ContentType.Game)) {
                Intent intent = new Intent(activity, GameCornerActivity.class);
                // The game corner gets the list screen's whole game list, plus the tapped game
                // under "selectedGame" when the item is a Game instance.
                ArrayList<Game> list = ca.getGameList();
                intent.putParcelableArrayListExtra("key_games", list);
                // ゲームがタップされた場合はそのゲームをゲームコーナーで開く
                if (content instanceof Game) {
                    intent.putExtra("selectedGame", (Game) content);
                }
                ca.startActivity(intent);

            } else if (content.getContentType().equals(ContentType.Topic)) {
				// Topics open a banner popup on the shared ExecutorHolder executor, skipping the
				// login decision.
				new BannerPopupTask((ContentsListActivity)activity, (Topic)content)
					.executeOnExecutor(ExecutorHolder.EXECUTOR);                                

            } else {
                throw new IllegalArgumentException();
            }
        } else if (activity instanceof GameCornerActivity) {
            startGameTask((GameCornerActivity) activity, content);
        } else if (activity instanceof RurubuCornerActivity) {
            contentsTapDecision((Activity) activity, content);
        } else if (activity instanceof FavoriteActivity) {
            contentsTapDecision((Activity) activity, content);
        } else if (activity instanceof RankingCornerActivity) {
            contentsTapDecision((Activity) activity, content);
        } else if (activity instanceof SearchResultActivity) {
            contentsTapDecision((Activity) activity, content);
        } else {
            // Any host activity not listed above is rejected.
            throw new IllegalArgumentException();
        }

    }

    void contentsTapDecision(Activity activity, AbstractContent content) {
        AppLog.info(TAG, "contentsTapDecision");

        // With no stored login, or one whose isUsable is false, the tap goes through login first.
        UserLogin login = BusinessLogic.fetchUserLogin();

        boolean isUserKeyOK = false;

        // ユーザキーを持っている場合
        if (login != null) {
            // ユーザ情報が利用可能な場合、認証判定を行わずにコンテンツを開く
            if (login.isUsable()) {
                isUserKeyOK = true;
            }
        }

        if (isUserKeyOK) {
            openContent(activity, content);
        } else {
            loginAndTap(activity, content);
        }
    }

    /**
     * ゲームコーナーのプレイボタン: 通常のタップと同じくログイン判定を経てゲームを開く。
     */
    void gameTap(Activity activity, Game game) {
        contentsTapDecision(activity, game);
    }

    public ContentsTapHandler() {
    }
}
