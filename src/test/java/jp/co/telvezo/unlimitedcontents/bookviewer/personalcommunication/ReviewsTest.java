/*
 * Exercises the reviews screen, PersonalCommunicationActivity, and the post screen against the
 * LocalServer started once before the class. Before each test the databases are opened, stored
 * tokens and social sign-ins cleared, AesCipher given a passphrase, and pages 1 and 2 of book 201
 * written encrypted. After each test the image queue is reset, the last screen destroyed and
 * AppSession closed. open() builds the screen at page 2 and waits for its recent list. rows()
 * reads each list's review column from its Cursor rows. post() goes from the post button through
 * category, comment and confirmation. Tests needing an account call signInWithProfile first.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.telvezo.unlimitedcontents.PostCommentActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.businesslogic.AppSession;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.a.BitmapWorkerDrawable;
import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.extauth.ExtAuthActivity;

import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;
import jp.co.telvezo.unlimitedcontents.model.ProfileStore;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;

import jp.co.telvezo.unlimitedcontents.model.UserProfile;

import standin.LocalServer;

/**
 * The reviews of a book the stand-in server holds (three of kg-2025-spring), a review's
 * detail, likes, and posting a review on a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReviewsTest {

    private Book book;
    /**
     * Set by each open(); only the latest screen is kept here for the After method to destroy.
     */
    private ActivityController<PersonalCommunicationActivity> controller;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /**
     * The image queue of this test's application is not the next test's; the screen is closed and
     * the databases with it.
     */
    @org.junit.After
    public void resetImageQueue() throws InterruptedException {
        jp.co.telvezo.unlimitedcontents.VolleyManager.reset();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppSession.close();
    }

    /** The databases, and pages 1 and 2 of the book saved (encrypted) as the viewer saves them. */
    @Before
    public void openBook() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseInitializer.init(context);
        // Tokens and the two social sign-ins are cleared, so each test starts signed out.
        DatabaseFacade.getInstance().clearAccessTokens();
        com.facebook.AccessToken.setCurrentAccessToken(null);
        com.twitter.sdk.android.Twitter.logOut();
        // The passphrase is set before the pages are encrypted below.
        AesCipher.setPassphrase("session-token");
        book = new Book();
        book.setId(201);
        book.setContentCode("kg-2025-spring");
        book.setText("季刊グルメ\n2025年春");
        // A blank 600 × 800 PNG; the tablet crop test computes its expected size from these sides.
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.PNG, 100, png);
        for (int p = 1; p <= 2; p++) {
            try (FileOutputStream out = new FileOutputStream(BookStorage.getPageFile(context, book, p))) {
                // Each page file holds the whole PNG encrypted, one file per page.
                out.write(AesCipher.encrypt(png.toByteArray()));
            }
        }
    }

    /** Signs up and in with a new mail account and saves a profile, as mail sign-in and profile registration leave it. */
    private static void signInWithProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSession.signInWithNewMailAccount("reader");
        UserProfile profile = new UserProfile(context);
        profile.setNickName("よみびと");
        new ProfileStore(context).save(profile);
    }

    /** Opens the reviews of the book at page 2 and waits for its list. */
    private PersonalCommunicationActivity open() throws Exception {
        // The last argument is the page the reviews are opened at; the null is passed as given.
        Intent intent = PersonalCommunicationActivity.newIntent(RuntimeEnvironment.getApplication(), book, null, 2);
        controller = Robolectric.buildActivity(PersonalCommunicationActivity.class, intent).setup();
        PersonalCommunicationActivity screen = controller.get();
        // Waits for the recent list to fill, so callers get a loaded screen.
        rows(screen, R.id.listView_recent);
        return screen;
    }

    /**
     * The three reviews the server holds for this book; serversRows filters out reviews other
     * tests post.
     */
    private static final List<String> SERVERS = Arrays.asList("春の味覚がたっぷり", "この店に行ってみたい", "予約は必要ですか");

    /** The review texts of the list shown, top to bottom (waiting a while for the list's loader). */
    private static List<String> rows(PersonalCommunicationActivity screen, int listId) throws Exception {
        // Pending tasks are finished before reading, so the list reflects their results.
        AppSession.finishTasks();
        ListView list = (ListView) screen.findViewById(listId);
        // Polls up to 1000 rounds of 10 ms, about 10 s, while the list is empty. The history list
        // is not waited on because the tests expect it empty, which would otherwise always cost
        // the full wait.
        for (int i = 0; i < 1000 && list.getCount() == 0 && listId != R.id.listView_history; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each item is a Cursor already positioned on that row, read by its review column.
            Cursor row = (Cursor) list.getItemAtPosition(i);
            texts.add(row.getString(row.getColumnIndex("review")));
        }
        return texts;
    }

    /** The rows of the server's own reviews (other tests post more on the same server). */
    private static List<String> serversRows(PersonalCommunicationActivity screen, int listId) throws Exception {
        List<String> texts = rows(screen, listId);
        // retainAll keeps the list's order while dropping texts not in SERVERS.
        texts.retainAll(SERVERS);
        return texts;
    }

    private static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void eachTabListsTheServersReviewsAndADetailShowsOne() throws Exception {
        PersonalCommunicationActivity screen = open();
        // The recent and favourites tabs order the same three reviews differently.
        assertEquals(Arrays.asList("この店に行ってみたい", "予約は必要ですか", "春の味覚がたっぷり"), serversRows(screen, R.id.listView_recent));

        TabHost tabs = (TabHost) screen.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        assertEquals(Arrays.asList("予約は必要ですか", "春の味覚がたっぷり", "この店に行ってみたい"), serversRows(screen, R.id.listView_favorites));
        tabs.setCurrentTab(2);
        // The history tab, opened signed out, shows the external sign-in prompt and no rows.
        assertEquals(screen.getString(R.string.personal_communication_confirm_ex_auth), message(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(rows(screen, R.id.listView_history).isEmpty());

        tabs.setCurrentTab(0);
        AppSession.finishTasks();
        ListView recent = (ListView) screen.findViewById(R.id.listView_recent);
        // The row is found by its text, since other tests' posts shift positions; the click passes
        // a null view.
        recent.performItemClick(null, rows(screen, R.id.listView_recent).indexOf("予約は必要ですか"), 0);
        AppSession.finishTasks();
        assertEquals("予約は必要ですか", ((TextView) screen.findViewById(R.id.review_textView)).getText().toString());
        assertEquals("はなこ", ((TextView) screen.findViewById(R.id.user_nickName_textView)).getText().toString());
    }

    @Test
    public void aLikeCountsOnceAndTheServerRefusesASecond() throws Exception {
        signInWithProfile();
        PersonalCommunicationActivity screen = open();
        // Found once and reused on the second screen, which lists the same reviews.
        int row = rows(screen, R.id.listView_recent).indexOf("予約は必要ですか");
        ((ListView) screen.findViewById(R.id.listView_recent)).performItemClick(null, row, 0);
        AppSession.finishTasks();
        screen.findViewById(R.id.like_button).performClick();
        AppSession.finishTasks();
        assertEquals(screen.getString(R.string.personal_communication_favorite_register_success),
                message(ShadowAlertDialog.getLatestAlertDialog()));
        // After one like the count reads 3; trim() drops any padding around the number.
        assertEquals("3", ((TextView) screen.findViewById(R.id.favorite_counts)).getText().toString().trim());

        // The app keeps its likes with the book's reviews on the device: once they are dropped (the
        // catalogue update drops the reviews of books it no longer lists), the server says so.
        Book other = new Book();
        other.setContentCode("mt-2025-04");
        // Keeping only another book drops this book's stored reviews and, with them, the stored
        // like.
        DatabaseFacade.getInstance().deleteCommunicationsNotIn(new ArrayList<jp.co.telvezo.unlimitedcontents.model.AbstractContent>(Arrays.asList(other)));
        PersonalCommunicationActivity again = open();
        ((ListView) again.findViewById(R.id.listView_recent)).performItemClick(null, row, 0);
        AppSession.finishTasks();
        again.findViewById(R.id.like_button).performClick();
        AppSession.finishTasks();
        // The second like on the same review is refused by the server, and the screen shows the
        // conflict message.
        assertEquals(again.getString(R.string.personal_communication_favorite_conflict),
                message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    /** From the list's post button: the category, the comment, the default square crop, OK. */
    private PostCommentActivity post(PersonalCommunicationActivity list, String comment) throws Exception {
        list.findViewById(R.id.post_button).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        PostCommentActivity screen = Robolectric.buildActivity(PostCommentActivity.class, intent).setup().get();
        // Category 2 is chosen before the comment is typed.
        screen.findViewById(R.id.category_2).performClick();
        AppSession.finishTasks();
        ((EditText) screen.findViewById(R.id.editText_comment)).setText(comment);
        screen.findViewById(R.id.button_post_comment).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation is accepted only if the dialog showing is the post confirmation. For a
        // blank comment the latest dialog is the error instead, and clicking it would be wrong.
        if (confirm.getButton(DialogInterface.BUTTON_POSITIVE) != null && confirm.isShowing()
                && message(confirm).equals(screen.getString(R.string.personal_communication_post_comment_confirm))) {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppSession.finishTasks();
        return screen;
    }

    @Test
    public void aPostAppearsInTheListTheSameTextTwiceIsSpamAndAnEmptyOneIsRefused() throws Exception {
        signInWithProfile();
        PersonalCommunicationActivity list = open();
        PostCommentActivity first = post(list, "朝市が楽しかった");
        assertEquals(first.getString(R.string.personal_communication_post_comment_success),
                message(ShadowAlertDialog.getLatestAlertDialog()));
        // A newly opened screen lists the new post first among recent reviews.
        List<String> recent = rows(open(), R.id.listView_recent);
        assertEquals("朝市が楽しかった", recent.get(0));

        // The same text posted again is answered with the conflict message.
        PostCommentActivity twice = post(list, "朝市が楽しかった");
        assertEquals(twice.getString(R.string.personal_communication_post_comment_conflict),
                message(ShadowAlertDialog.getLatestAlertDialog()));

        // A comment of spaces only is refused as blank.
        PostCommentActivity empty = post(list, "   ");
        assertEquals(empty.getString(R.string.error_blank), message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    @Config(qualifiers = "large")
    public void onATabletTheFirstReviewShowsBesideTheListWithItsCrop() throws Exception {
        PersonalCommunicationActivity screen = open();
        // The large layout shows the first review's detail beside the list without a click.
        PersonalCommunication first = ((PersonalCommunicationDetailFragment) screen.getFragmentManager()
                .findFragmentById(R.id.detail_container)).review;
        assertEquals(rows(screen, R.id.listView_recent).get(0), first.getReview());
        ImageView crop = (ImageView) screen.findViewById(R.id.crop_imageView);
        // Waits until the loading placeholder drawable is replaced by the cropped bitmap.
        AppSession.waitFor(() -> !(crop.getDrawable() instanceof BitmapWorkerDrawable));
        // The crop is given in thousandths (the resolution) of the 600 x 800 page's sides.
        Bitmap shown = ((BitmapDrawable) crop.getDrawable()).getBitmap();
        // For example, with a resolution of 1000 and x2 − x1 = 500, the crop is 600 × 500 / 1000 =
        // 300 pixels wide.
        assertEquals(600 * (first.getX2() - first.getX1()) / first.getResolution(), shown.getWidth());
        assertEquals(800 * (first.getY2() - first.getY1()) / first.getResolution(), shown.getHeight());
    }

    @Test
    @Config(qualifiers = "large")
    public void onATabletThePostButtonBesideTheFormPosts() throws Exception {
        signInWithProfile();
        // On a tablet the same post() steps succeed through the post button beside the form.
        PostCommentActivity screen = post(open(), "窓際の席がおすすめ");
        assertEquals(screen.getString(R.string.personal_communication_post_comment_success),
                message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    /** OK on the sign-in prompt open, checking that it leads to the sign-in screen. */
    private static void acceptSignInPrompt(PersonalCommunicationActivity screen) {
        // Accepting the prompt leads to ExtAuthActivity after the main looper runs the click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ExtAuthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingInFromThePostPromptGoesOnToThePostScreen() throws Exception {
        PersonalCommunicationActivity screen = open();
        // Posting while signed out raises the sign-in prompt instead of the post screen.
        screen.findViewById(R.id.post_button).performClick();
        acceptSignInPrompt(screen);
        signInWithProfile();
        // After signing in, resuming the screen carries on to PostCommentActivity.
        controller.pause().resume();
        AppSession.finishTasks();
        assertEquals(PostCommentActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingInFromTheHistoryTabsPromptReloadsTheReviews() throws Exception {
        signInWithProfile();
        // Posts while signed in, so the history tab has one of the user's reviews. The token is
        // then kept and cleared.
        post(open(), "履歴に残る一言");
        TabuhoAccessToken mine = DatabaseFacade.getInstance().getAccessToken();
        DatabaseFacade.getInstance().clearAccessTokens();
        // Opened signed out, the reviews are reloaded with none of them the user's.
        PersonalCommunicationActivity screen = open();
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        acceptSignInPrompt(screen);
        // Still signed out after accepting the prompt, the history shows nothing.
        assertTrue(rows(screen, R.id.listView_history).isEmpty());
        // The sign-in stores the account's token again, as a new row.
        mine.setRowId(null);
        DatabaseFacade.getInstance().saveAccessToken(mine);
        // Resuming with the token stored again reloads the reviews, and the user's own post
        // reappears in history.
        controller.pause().resume();
        assertEquals(Arrays.asList("履歴に残る一言"), rows(screen, R.id.listView_history));
    }
}
