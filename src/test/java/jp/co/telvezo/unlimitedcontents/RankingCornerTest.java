/*
 * Runs the home screen and the ranking screen against LocalServer in one pass. The test restarts
 * the server, signs a device user in, posts a single page count and marks the terms as agreed. It
 * then launches the launcher activity through LaunchStart.launch, which waits for the background
 * loading to go quiet. It follows the ranking icon's intent into RankingCornerActivity and checks
 * the row titles in order, then recreates that activity and checks the fragment count. Last, it
 * taps the first review item, checks the BookViewerActivity intent, and destroys the corner screen
 * before the home screen and then the databases.
 */
package jp.co.telvezo.unlimitedcontents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.api.LoginApi;
import jp.co.telvezo.unlimitedcontents.api.UpdatePageNumRequest;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookViewerActivity;
import jp.co.telvezo.unlimitedcontents.businesslogic.AppSession;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyProvider;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import standin.LocalServer;

/**
 * The home screen's page-view ranking row from the page counts the server holds, and the
 * ranking screen opened from the home screen's ranking icon with that ranking and each category's
 * review ranking in category order; an item opens through the gate.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RankingCornerTest {

    /**
     * Being a class rule, it wraps the whole test class once rather than each test method.
     */
    @ClassRule
    public static final TestRule CRASH_HANDLER = AppSession.keepsCrashHandler();

    /**
     * Depth-first search: returns the view itself if it is a RecyclerView, otherwise the first one
     * found among the children in child order, or null if there is none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof test sits in the loop condition so that it guards the cast: a view that
        // is not a ViewGroup skips the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bothRankingsComeFromTheServerAndATapOpensTheBook() throws Exception {
        // A fresh server: only this test's page counts.
        LocalServer.stop();
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Set before DatabaseKeyProvider.init and the login below run, so any read of ANDROID_ID
        // during them sees this fixed value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ranking-corner");
        // The device read mt-2025-05 with reader01 before, and its page counts reached the server.
        DatabaseKeyProvider.init(app);
        UserLogin user = new UserLogin();
        user.setCompanyCode("telvezo-corp");
        user.setUserId("reader01");
        user.setPassword("pass0001");
        // The identity is fetched under the "android-default" name after the init above; the login
        // needs it along with the company code, user id and password.
        user.setIdentify(DatabaseKeyProvider.fetchIdentity("android-default", app).getIdentify());
        // The guid returned by the login is what the page-count update is sent under.
        String guid = new LoginApi().login(user, true, app).getGuid();
        // A map with a single entry (key 102, value 12), so the server's page-view ranking ends up
        // with one book.
        new UpdatePageNumRequest().updatePageNum("telvezo-corp", guid, Collections.singletonMap(102, 12), app);
        // commit writes the flag before the activity is built, in the preferences file named after
        // the package.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("PREFS_KEY_TERMS_AGREEMENT", true).commit();

        // launch records the threads that are already running, runs setup, and then waits until
        // the background work has been quiet. Only after that is the ranking row's adapter filled.
        ActivityController<ContentsListActivity> home = LaunchStart.launch(ContentsListActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // One item, matching the single page count posted above.
        assertEquals(1, list(home.get().findViewById(R.id.pv_ranking_container)).getAdapter().getItemCount());
        home.get().findViewById(R.id.icon_ranking_image_view).performClick();
        // getNextStartedActivity takes the intent that the click asked to start. Robolectric does
        // not launch it, so the next line builds the activity from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<RankingCornerActivity> corner = Robolectric.buildActivity(RankingCornerActivity.class, intent).setup();

        // The seeded reviews are all of kg-2025-spring, one in each category.
        LinearLayout rows = (LinearLayout) corner.get().findViewById(R.id.ranking_corner_contents);
        // Collects the category name of each row in child order, so the assertion checks both the
        // titles and their order.
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.category_name_textView)).getText().toString());
        }
        assertEquals(Arrays.asList("よく読まれている本", "感想ランキング", "おすすめスポットランキング", "質問ランキング"), titles);
        // Made again, as on a turned tablet: each restored ranking goes back to its own row.
        corner.recreate();
        // recreate produces a new activity instance, so the rows must be looked up again.
        rows = (LinearLayout) corner.get().findViewById(R.id.ranking_corner_contents);
        // Four fragments after recreation, one per row; restored fragments would show up here if
        // they were added twice.
        assertEquals(4, corner.get().getFragmentManager().getFragments().size());

        RecyclerView reviewed = (RecyclerView) rows.getChildAt(1).findViewById(R.id.books_recycler_view);
        // measure(0, 0) passes UNSPECIFIED specs, and the layout gives a 1000 by 1000 area. The
        // items are then bound, so findViewHolderForAdapterPosition(0) returns a holder instead of
        // null.
        reviewed.measure(0, 0);
        reviewed.layout(0, 0, 1000, 1000);
        reviewed.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the main looper, which is paused, so the work the click posted happens before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BookViewerActivity.class.getName(), opened.getComponent().getClassName());
        // The book travels as the parcelable extra "selected_book".
        assertEquals("kg-2025-spring", ((Book) opened.getParcelableExtra("selected_book")).getContentId());

        corner.get().findViewById(R.id.btn_close_imageView).performClick();
        assertEquals(true, corner.get().isFinishing());
        // Teardown order: the corner screen before the home screen, and the databases only after
        // both are destroyed.
        corner.pause().stop().destroy();
        home.pause().stop().destroy();
        DatabaseInitializer.destroy();
    }
}
