package jp.co.telvezo.unlimitedcontents.fragment.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.telvezo.unlimitedcontents.R;

/** The settings screens for reading help, terms of use and app info with licences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsScreensTest {

    private static View show(Activity activity, Fragment fragment) {
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        activity.getFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void helpSwitchTurnsTheViewerTutorialOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Switch help = show(activity, new ReadingHelpFragment()).findViewById(R.id.pref_book_viewer_control_help);
        assertTrue(help.isChecked());
        help.performClick();
        // The book viewer reads this preference to decide whether its tutorial shows.
        assertFalse(activity.getSharedPreferences("help_preferences", Context.MODE_PRIVATE)
                .getBoolean("key help_book_viewer_basic", true));
    }

    @Test
    public void termsShowTheServerWordingElseTheBuiltInText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = show(activity, new TermsFragment()).findViewById(R.id.settings_terms_of_use_textView);
        assertEquals(activity.getString(R.string.terms_of_use_content), text.getText().toString());

        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("consent_agreement_wording", "Terms from the server").commit();
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        text = show(again, new TermsFragment()).findViewById(R.id.settings_terms_of_use_textView);
        assertEquals("Terms from the server", text.getText().toString());
    }

    @Test
    public void appInfoShowsTheVersionAndTheLicenceText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = show(activity, new LicenseFragment());
        assertEquals("2.1.1", ((TextView) view.findViewById(R.id.settings_app_info_version_textView)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.settings_open_source_information_textView)).getText()
                .toString().startsWith("オープンソースライセンス\n"));
    }
}
