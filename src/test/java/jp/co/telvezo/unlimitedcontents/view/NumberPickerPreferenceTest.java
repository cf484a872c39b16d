package jp.co.telvezo.unlimitedcontents.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.telvezo.unlimitedcontents.R;

/** The upper limit of saved books reads its bounds from the styleable and caps a stored value at the maximum. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumberPickerPreferenceTest {

    public static class DataDeleteScreen extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.data_delete);
        }
    }

    @Test
    public void storedLimitAboveTheMaximumIsCapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("pref_data_save_upper_limit_books", "80").commit();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        DataDeleteScreen screen = new DataDeleteScreen();
        activity.getFragmentManager().beginTransaction().add(container.getId(), screen).commitNow();

        NumberPickerPreference limit = (NumberPickerPreference) screen.findPreference("pref_data_save_upper_limit_books");
        assertEquals("50冊", limit.getSummary().toString());
        assertEquals("50", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("pref_data_save_upper_limit_books", null));
    }
}
