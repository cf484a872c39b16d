/*
 * Checks which fragment each settings entry brings up. open initialises the databases, builds a
 * new SettingsActivity, clicks the list row at the given position, runs the main looper so the
 * fragment transaction commits, and returns the class of the fragment in the given container.
 * SCREENS lists the expected fragments for positions 0 to 5. The phone test reads
 * settings_list_container and the "large" test reads settings_detail_container. The signed-in test
 * saves a user with a guid first, after which positions 6 and 7 open the external sign-in and
 * profile screens.
 */
package jp.co.telvezo.unlimitedcontents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.telvezo.unlimitedcontents.businesslogic.AppSession;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.extauth.AuthFragment;
import jp.co.telvezo.unlimitedcontents.fragment.AttributeInfoInputFragment;
import jp.co.telvezo.unlimitedcontents.fragment.billing.DataDeletePreferenceFragment;
import jp.co.telvezo.unlimitedcontents.fragment.billing.InAppBillingFragment;
import jp.co.telvezo.unlimitedcontents.fragment.billing.LicenseFragment;
import jp.co.telvezo.unlimitedcontents.fragment.billing.ReadingHelpFragment;
import jp.co.telvezo.unlimitedcontents.fragment.billing.SettingsLoginInfoFragment;
import jp.co.telvezo.unlimitedcontents.fragment.billing.TermsFragment;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

/** Settings: each entry of the list opens its screen, in place of the list on a phone, beside it on a tablet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsEntriesTest {
    /**
     * Index i is the list position whose entry should open SCREENS[i], so this order must follow
     * the list's order.
     */
    private static final Class<?>[] SCREENS = {DataDeletePreferenceFragment.class, InAppBillingFragment.class,
            LicenseFragment.class, SettingsLoginInfoFragment.class, ReadingHelpFragment.class, TermsFragment.class};

    /** Opens the settings, taps entry i and returns the screen then in the pane given. */
    private static Class<?> open(int entry, int pane) {
        DatabaseInitializer.init(org.robolectric.RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // The position and the id are both passed as entry. getChildAt(entry) only matches the
        // position while the list has not scrolled, which holds on a freshly built activity.
        list.performItemClick(list.getChildAt(entry), entry, entry);
        // Fragment transactions commit on the main looper, so it is run before the pane is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If the pane holds no fragment, findFragmentById returns null and the getClass call fails
        // the test.
        return activity.getFragmentManager().findFragmentById(pane).getClass();
    }

    /** The settings screens left open stop hearing catalogue changes, and the databases close. */
    @After
    public void closeDatabases() throws InterruptedException {
        AppSession.close();
    }

    @Test
    public void eachEntryOpensItsScreenOnAPhone() {
        for (int i = 0; i < SCREENS.length; i++) {
            assertEquals(SCREENS[i], open(i, R.id.settings_list_container));
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void eachEntryOpensItsScreenBesideTheListOnATablet() {
        for (int i = 0; i < SCREENS.length; i++) {
            assertEquals(SCREENS[i], open(i, R.id.settings_detail_container));
        }
    }

    @Test
    public void aSignedInUserAlsoHasExternalSignInAndProfile() {
        // Destroy and then init, so this test's user goes into freshly opened databases.
        DatabaseInitializer.destroy();
        DatabaseInitializer.init(org.robolectric.RuntimeEnvironment.getApplication());
        UserLogin user = new UserLogin();
        // Only the guid is set; saving this user before open builds the activity is what adds
        // entries 6 and 7 to the list.
        user.setGuid("guid-of-a-signed-in-user");
        UserLoginDatabaseFacade.getInstance().saveUser(user);
        assertEquals(AuthFragment.class, open(6, R.id.settings_list_container));
        assertEquals(AttributeInfoInputFragment.class, open(7, R.id.settings_list_container));
    }
}
