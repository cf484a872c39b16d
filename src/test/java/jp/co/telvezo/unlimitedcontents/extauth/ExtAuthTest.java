/*
 * Drives the external sign-in screens under Robolectric against a local server started once per
 * class. The flows covered are a Twitter sign-in, a switch to Facebook, unregistering, mail
 * sign-up and sign-in, form validation, and password change. Before each test, launch()
 * initializes the databases, saves a device login, resets the Twitter and Facebook sessions and
 * clears stored tokens; closeSession() closes the databases afterwards. After each click that
 * sends a request, AppSession.finishTasks() runs the background work. Results are then read from
 * the stored access token, the shown dialogs and the started intents.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.telvezo.unlimitedcontents.AttributeInfoRegistActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.businesslogic.AppSession;
import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.CommunicationAuth;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import standin.LocalServer;

/** Twitter, Facebook and mail sign-in against the stand-in server, provider switch, unregister, password change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExtAuthTest {

    /**
     * Starts the local server once for the whole class, before any test sends a sign-in request.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }


    /** What the launch has done before: the databases, the device's login, the Twitter kit. */
    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseInitializer.init(context);
        UserLogin login = new UserLogin();
        // System.nanoTime makes the identify value differ from test to test within a run.
        login.setIdentify("device-" + System.nanoTime());
        login.setCompanyCode("telvezo-corp");
        login.setUserId("reader01");
        UserLoginDatabaseFacade.getInstance().saveUser(login);
        // The kit is created before logOut, which clears any Twitter session left by an earlier
        // test. The Facebook token and the stored tokens are cleared alongside, so token() starts
        // each test at null.
        new Twitter(new TwitterAuthConfig("consumer-key", "consumer-secret"));
        Twitter.logOut();
        AccessToken.setCurrentAccessToken(null);
        DatabaseFacade.getInstance().clearAccessTokens();
    }

    /** Closes the databases this test opened, so a later test starts clean. */
    @After
    public void closeSession() throws InterruptedException {
        AppSession.close();
    }

    /**
     * Reads the stored access token. Tests compare its provider and uid, and expect null once
     * tokens are cleared or the account is unregistered.
     */
    private static TabuhoAccessToken token() {
        return DatabaseFacade.getInstance().getAccessToken();
    }

    /**
     * Idles the main looper first so pending fragment transactions commit and the fragment can be
     * found by tag. An unknown tag makes the cast result null and the getDialog call throws.
     */
    private static Dialog dialogFragment(Activity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // String.valueOf turns a null message into the text "null", so a comparison fails with a
        // readable value instead of throwing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Closes the success dialog of the sign-in and returns the activity started after it. (The
     * Twitter stand-in signs in without leaving the screen, so the app's "could not start" notice,
     * meant for a screen still shown after the click, comes up beside it.)
     */
    private static Intent closeSuccess(ExtAuthActivity activity) throws Exception {
        // Scans every dialog shown so far and keeps the last showing one whose message is the
        // success text. If none matches, done stays null and the click below throws.
        AlertDialog done = null;
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && activity.getString(R.string.text_success_registration).equals(message((AlertDialog) d))) {
                done = (AlertDialog) d;
            }
        }
        // The negative button closes the success dialog. The activity must then be finishing and
        // must have started its next screen, which is returned.
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppSession.finishTasks();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void twitterThenFacebookAfterTheConfirmDialogThenUnregister() throws Exception {
        // The screen is recreated, as after a rotation, before the user signs in.
        ExtAuthActivity screen = Robolectric.buildActivity(ExtAuthActivity.class).setup().recreate().get();
        // The Twitter button signs in through the server; finishTasks waits for that work before
        // the token is read.
        screen.findViewById(R.id.ui_twitter_login_button).performClick();
        AppSession.finishTasks();
        TabuhoAccessToken twitter = token();
        assertEquals(AuthProvider.TWITTER, twitter.getAuthProvider());
        assertNotNull(twitter.getAccessToken());
        // After a Twitter sign-in, the screen started next is the attribute registration.
        Intent next = closeSuccess(screen);
        assertEquals(AttributeInfoRegistActivity.class.getName(), next.getComponent().getClassName());

        ExtAuthActivity again = Robolectric.buildActivity(ExtAuthActivity.class).setup().get();
        // With a Twitter token already stored, the Facebook button first shows a confirm dialog.
        // Only its OK button switches the provider.
        again.findViewById(R.id.ui_facebook_login_button).performClick();
        Dialog confirm = dialogFragment(again, "TabuhoDialogFragment");
        confirm.findViewById(R.id.tabuho_dialog_ok_button).performClick();
        AppSession.finishTasks();
        TabuhoAccessToken facebook = token();
        assertEquals(AuthProvider.FACEBOOK, facebook.getAuthProvider());
        // The switch gives a different user uid, and CommunicationAuth reports the new provider as
        // well.
        assertNotEquals(twitter.getUserUid(), facebook.getUserUid());
        assertEquals(AuthProvider.FACEBOOK, CommunicationAuth.getAuthProvider());
        closeSuccess(again);

        ExtAuthActivity third = Robolectric.buildActivity(ExtAuthActivity.class).setup().get();
        // Unregistering goes through a dialog fragment with the same tag. Afterwards the stored
        // token and the Facebook SDK token are both gone, and the latest alert shows the
        // unregister message.
        third.findViewById(R.id.deregist_account_button).performClick();
        dialogFragment(third, "TabuhoDialogFragment").findViewById(R.id.tabuho_dialog_ok_button).performClick();
        assertNull(token());
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(third.getString(R.string.success_unregister_user), message(latest()));
    }

    /**
     * Fills the mail form and presses the action bar OK button. It does not wait for background
     * work, so callers run finishTasks when a request is expected.
     */
    private static MailAddressAuthActivity mailForm(String mail, String password, String confirm) {
        MailAddressAuthActivity screen = Robolectric.buildActivity(MailAddressAuthActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_text_input_mail_address)).setText(mail);
        ((EditText) screen.findViewById(R.id.edit_text_password_input_first)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_text_password_input_confirm)).setText(confirm);
        screen.getActionBar().getCustomView().findViewById(R.id.action_bar_ok_button).performClick();
        return screen;
    }

    /**
     * String.valueOf gives "null" for a missing title, as message() does for messages.
     */
    private static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void mailSignUpIsPreRegisteredThenSignsInAndAWrongPasswordIsRefused() throws Exception {
        // A fresh address each run means the first submit below is for an address the server has
        // not seen.
        String mail = "mail" + System.nanoTime() + "@example.com";
        MailAddressAuthActivity first = mailForm(mail, "secret123", "secret123");
        AppSession.finishTasks();
        // The first submit of a new address only pre-registers it: the mail dialog fragment shows
        // and no token is stored yet.
        assertNotNull(first.getFragmentManager().findFragmentByTag("MailAddressAuthDialogFragment"));
        assertNull(token());

        // Submitting the same address and password again signs in. It stores an OPTIMID token,
        // keeps the address in OpUserStorage and sets RESULT_OK for the caller.
        MailAddressAuthActivity second = mailForm(mail, "secret123", "secret123");
        AppSession.finishTasks();
        assertEquals(AuthProvider.OPTIMID, token().getAuthProvider());
        assertEquals(mail, new OpUserStorage(second).getOpUserAddress());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());

        // Tokens are cleared first, so the null check after the wrong password shows that the
        // refused sign-in stored nothing.
        DatabaseFacade.getInstance().clearAccessTokens();
        MailAddressAuthActivity wrong = mailForm(mail, "wrong1234", "wrong1234");
        AppSession.finishTasks();
        assertEquals(wrong.getString(R.string.error_id_optim_account_auth_failed), title(latest()));
        assertNull(token());
    }

    @Test
    public void theFormRefusesAMismatchAndAShortPasswordBeforeSending() throws Exception {
        // Both cases are rejected by the form itself, so each dialog title is read without
        // finishTasks. The final null token shows nothing was stored.
        MailAddressAuthActivity mismatch = mailForm("someone@example.com", "secret123", "secret124");
        assertEquals(mismatch.getString(R.string.error_id_optim_account_psswd_diff), title(latest()));
        // "abc12" has five characters, fewer than the eight the password rule needs.
        MailAddressAuthActivity tooShort = mailForm("someone@example.com", "abc12", "abc12");
        assertEquals(tooShort.getString(R.string.error_id_optim_account_short_password), title(latest()));
        AppSession.finishTasks();
        assertNull(token());
    }

    /**
     * Opens the account screen while signed in by mail and follows its intent to the user info
     * page. It then taps change to reach the password form, fills in the current, new and confirm
     * fields, and submits. The returned screen holds the outcome.
     */
    private static MailAddressAuthActivity changePassword(String current, String next) throws Exception {
        // Signed in by mail, the mail button of the account screen opens the user info page.
        ExtAuthActivity account = Robolectric.buildActivity(ExtAuthActivity.class).setup().get();
        account.findViewById(R.id.mail_address_login_button).performClick();
        // The intent started by the mail button is replayed to build the mail screen, so it opens
        // on the user info page.
        Intent intent = shadowOf(account).getNextStartedActivity();
        MailAddressAuthActivity screen = Robolectric.buildActivity(MailAddressAuthActivity.class, intent).setup().get();
        screen.findViewById(R.id.change_button).performClick();
        AppSession.finishTasks();
        ((EditText) screen.findViewById(R.id.edit_text_current_password)).setText(current);
        ((EditText) screen.findViewById(R.id.edit_text_new_password)).setText(next);
        ((EditText) screen.findViewById(R.id.edit_text_new_password_confirm)).setText(next);
        screen.getActionBar().getCustomView().findViewById(R.id.action_bar_ok_button).performClick();
        AppSession.finishTasks();
        return screen;
    }

    @Test
    public void passwordChangeNeedsTheRightCurrentPassword() throws Exception {
        // The same address submitted twice registers and then signs in, as in the sign-up test,
        // leaving a mail account whose password can be changed.
        String mail = "change" + System.nanoTime() + "@example.com";
        mailForm(mail, "before123", "before123");
        AppSession.finishTasks();
        mailForm(mail, "before123", "before123");
        AppSession.finishTasks();

        // A wrong current password shows the change-failed title.
        MailAddressAuthActivity wrong = changePassword("notmine12", "after1234");
        assertEquals(wrong.getString(R.string.error_id_optim_account_psswd_change_faild), title(latest()));
        // Back on the password page returns to the user info page.
        wrong.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppSession.finishTasks();
        // The password fields are gone and the change button is back, so the page switched inside
        // the same activity.
        assertNull(wrong.findViewById(R.id.edit_text_current_password));
        assertNotNull(wrong.findViewById(R.id.change_button));

        // With the right current password, the result is a dialog fragment, not an AlertDialog. It
        // carries the success text in its message view.
        MailAddressAuthActivity right = changePassword("before123", "after1234");
        Dialog done = dialogFragment(right, "MailAddressAuthErrorDialogFragment");
        assertEquals(right.getString(R.string.success_password_change),
                ((TextView) done.findViewById(R.id.text_view_error_message)).getText().toString());
    }
}
