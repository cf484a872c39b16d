package jp.co.telvezo.unlimitedcontents.fragment.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.SettingsActivity;
import jp.co.telvezo.unlimitedcontents.api.LoginApi;
import jp.co.telvezo.unlimitedcontents.businesslogic.AppSession;
import jp.co.telvezo.unlimitedcontents.businesslogic.Authentication;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.LocalServer;

/** Settings > login info: the account shown, re-login and reload, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginInfoTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** Closes the databases this test opened, so a later test starts clean. */
    @After
    public void closeSession() throws InterruptedException {
        AppSession.close();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the stored status is the given one and no progress dialog shows. */
    private static void waitForStatus(LoginStatus status) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (status.equals(BusinessLogic.fetchUserLogin().getLoginStatus())
                    && !(latest instanceof ProgressDialog && latest.isShowing())) {
                return;
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void loginInfoShowsTheAccountAndReLoginAndReloadRefreshIt() throws Exception {
        DatabaseInitializer.destroy();
        DatabaseInitializer.init(RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        UserLogin user = Authentication.createUserLogin(activity);
        user.setCompanyCodeForBilling("telvezo-corp");
        user.setUserId("reader01");
        user.setPassword("pass0001");
        user.setLoginStatus(LoginStatus.USE_LIMIT);
        user.setLastLoginDate(new Date(System.currentTimeMillis() - 2 * 86400000L));
        UserLoginDatabaseFacade.getInstance().saveUser(user);
        // Other tests share the server: this device takes the account over, as a re-login with rewrite would.
        new LoginApi().login(user.copy(), true, activity);

        SettingsLoginInfoFragment info = new SettingsLoginInfoFragment();
        // As the settings list opens it on a phone: in place of the list, on the back stack.
        activity.getFragmentManager().beginTransaction().replace(R.id.settings_list_container, info)
                .addToBackStack(null).commit();
        activity.getFragmentManager().executePendingTransactions();
        View view = info.getView();
        assertEquals(LoginStatus.USE_LIMIT.getLabel(), text(view, R.id.certification_state_textView));
        assertEquals("telvezo-corp-reader01", text(view, R.id.certification_login_id_textView));
        assertEquals("********", text(view, R.id.certification_password_textView));

        // Re-login: confirm, then the login dialog prefilled with the stored key and password.
        view.findViewById(R.id.certification_re_login_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForStatus(LoginStatus.LOGIN);
        assertEquals(LoginStatus.LOGIN.getLabel(), text(view, R.id.certification_state_textView));
        assertTrue(BusinessLogic.fetchUserLogin().isUsable());

        // Reload: login again and the catalogue, then the view is refreshed.
        Date before = BusinessLogic.fetchUserLogin().getLastLoginDate();
        Thread.sleep(1000);
        view.findViewById(R.id.settings_reload_button).performClick();
        for (int i = 0; i < 300 && !BusinessLogic.fetchUserLogin().getLastLoginDate().after(before); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        waitForStatus(LoginStatus.LOGIN);
        assertTrue(BusinessLogic.fetchUserLogin().getLastLoginDate().after(before));
        assertEquals(LoginStatus.LOGIN.getLabel(), text(view, R.id.certification_state_textView));
    }
}
