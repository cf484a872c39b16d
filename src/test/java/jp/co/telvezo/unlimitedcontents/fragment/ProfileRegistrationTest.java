/*
 * Drives the attribute registration screen under Robolectric against the local server. The test
 * picks gender, age group, prefecture and business from lists, enters a nickname, and picks and
 * crops an icon. It then registers and inspects the server's stored state by reflection. Before
 * each test the databases are initialized, stored tokens cleared, a device login saved and a new
 * mail account signed in; its uid is kept for the server lookups. A second test checks that a
 * nickname of spaces is refused before anything is saved.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import java.util.Map;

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
import jp.co.telvezo.unlimitedcontents.TrimmingImageForIconActivity;

import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;

import jp.co.telvezo.unlimitedcontents.model.ProfileStore;

import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import standin.LocalServer;

/** The profile screen registers the attributes, the nickname and a cropped icon on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileRegistrationTest {

    /**
     * The uid of the mail account signed in by signIn(). The server's icons and users maps are
     * looked up by it.
     */
    private String uid;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** The device's login and a mail account signed in, as the screen finds them. */
    @Before
    public void signIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseInitializer.init(context);
        DatabaseFacade.getInstance().clearAccessTokens();
        UserLogin login = new UserLogin();
        login.setIdentify("device-profile");
        login.setCompanyCode("telvezo-corp");
        login.setUserId("profile01");
        UserLoginDatabaseFacade.getInstance().saveUser(login);
        // A new mail account gives the screen a signed-in user, and its uid is kept for the checks
        // on the server.
        uid = AppSession.signInWithNewMailAccount("profile");
    }

    /** Closes the databases this test opened, so a later test starts clean. */
    @After
    public void closeSession() throws InterruptedException {
        AppSession.close();
    }

    /** Opens the list under the button and picks the row. */
    private static void choose(Activity screen, int button, int list, int row) {
        // The button opens the list; performItemClick with a null view selects the row by
        // position, with id 0.
        screen.findViewById(button).performClick();
        ListView items = (ListView) screen.findViewById(list);
        items.performItemClick(null, row, 0);
    }

    /** A field of the stand-in server's state (it runs in the JVM's own class loader). */
    private static Object server(Object from, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones. setAccessible lets the test read private fields.
        Field f = from.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(from);
    }

    private static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void attributesNicknameAndACroppedIconReachTheServer() throws Exception {
        AttributeInfoRegistActivity screen = Robolectric.buildActivity(AttributeInfoRegistActivity.class).setup().get();
        AppSession.finishTasks();
        // Row 1 of gender is stored as "male", row 4 of age group as 20, row 1 of prefecture as
        // 12, and row 0 of business as 21, as the assertions at the end expect.
        choose(screen, R.id.button_gender, R.id.list_gender, 1);
        choose(screen, R.id.button_age_group, R.id.list_age_group, 4);
        choose(screen, R.id.button_prefecture, R.id.list_prefecture, 1);
        choose(screen, R.id.button_business, R.id.list_business, 0);
        ((EditText) screen.findViewById(R.id.attribute_edit_text_nick_name)).setText("たびびと");

        // The picture the user picks from the gallery, then crops.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A 400 by 300 single-colour bitmap is encoded as PNG. Its bytes are registered under a
        // content URI so the screen's content resolver can open that URI.
        picture.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Tapping the icon starts an ACTION_GET_CONTENT pick. Returning the URI as its result
        // makes the screen start the trimming activity.
        screen.findViewById(R.id.attribute_image_view_user_icon).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent trim = shadowOf(screen).getNextStartedActivity();
        TrimmingImageForIconActivity trimming = Robolectric.buildActivity(TrimmingImageForIconActivity.class, trim).setup().get();
        // Cropping finishes the trimming screen. Its result is then handed back to the
        // registration screen by hand through receiveResult.
        trimming.findViewById(R.id.button_trimming_do).performClick();
        assertTrue(trimming.isFinishing());
        shadowOf(screen).receiveResult(trim, Activity.RESULT_OK, new Intent());

        screen.findViewById(R.id.registration_button).performClick();
        // Registration asks for confirmation first; the positive button sends it, and finishTasks
        // waits for the requests.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.finishTasks();
        assertEquals(screen.getString(R.string.attribute_info_input_complete), message(ShadowAlertDialog.getLatestAlertDialog()));

        // The running server object is read from a system property. Its store keys icons and users
        // by uid, and profiles by the login's user id.
        Object store = server(System.getProperties().get("standin.server.running"), "store");
        assertNotNull(((Map<?, ?>) server(store, "icons")).get(uid));
        assertEquals("たびびと", server(((Map<?, ?>) server(store, "users")).get(uid), "nickName"));
        Map<?, ?> profile = (Map<?, ?>) ((Map<?, ?>) server(store, "profiles")).get(jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic.fetchUserLogin().getUserId());
        assertEquals("male", profile.get("gender"));
        assertEquals(20L, ((Number) profile.get("age_group")).longValue());
        assertEquals(12L, ((Number) profile.get("prefecture")).longValue());
        assertEquals(21L, ((Number) profile.get("business")).longValue());
        // ProfileStore also records on the device that the profile was saved.
        assertTrue(new ProfileStore(screen).isProfileSaved());
    }

    @Test
    public void aNicknameOfSpacesIsRefused() throws Exception {
        AttributeInfoRegistActivity screen = Robolectric.buildActivity(AttributeInfoRegistActivity.class).setup().get();
        AppSession.finishTasks();
        ((EditText) screen.findViewById(R.id.attribute_edit_text_nick_name)).setText("   ");
        screen.findViewById(R.id.registration_button).performClick();
        assertEquals(screen.getString(R.string.error_blank), message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(new ProfileStore(screen).isProfileSaved());
    }
}
