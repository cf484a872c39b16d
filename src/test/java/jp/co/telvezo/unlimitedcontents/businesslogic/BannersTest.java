/*
 * Drives topic taps on the home screen, the banner screens and dialogs they open, and the pinned
 * banners in the settings list, all against the local server that LocalServer runs, after
 * AppSession has logged in and fetched the catalogue. Each test finds its topic by content id in
 * that catalogue. It then clicks through the real views and polls the main looper with
 * AppSession.waitFor, because the app's requests run on background threads. Each home screen a
 * test builds is recorded, so the after-hook can tear it down before AppSession.close ends the
 * session's background work and closes the databases.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.SettingsActivity;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.Topic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.LocalServer;

/** Topic banners, coupon codes and settings banners, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BannersTest {

    /**
     * Every home screen built through home(), in build order; closeSession walks this list to
     * pause, stop and destroy each one.
     */
    private final List<ActivityController<ContentsListActivity>> homes = new ArrayList<>();

    @After
    public void closeSession() throws InterruptedException {
        // Each recorded screen goes through the rest of its lifecycle before AppSession.close
        // waits for the background executor and closes the databases, so no screen outlives the
        // session that fed it.
        for (ActivityController<ContentsListActivity> home : homes) {
            home.pause().stop().destroy();
        }
        AppSession.close();
    }

    private ContentsListActivity home() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test taps.
        ActivityController<ContentsListActivity> home = Robolectric.buildActivity(ContentsListActivity.class).setup();
        homes.add(home);
        return home.get();
    }

    /**
     * Linear search by content id. A missing code fails the test with an AssertionError whose
     * message is that code; null is never returned.
     */
    private static Topic topic(List<Topic> topics, String code) {
        for (Topic topic : topics) {
            if (code.equals(topic.getContentId())) {
                return topic;
            }
        }
        throw new AssertionError(code);
    }

    /**
     * A plain Activity serves only as the context for the login. It is not kept in homes and is
     * not torn down.
     */
    private static ContentCatalog login() throws Exception {
        return AppSession.loginAndFetchCatalogue(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** The banner screen a topic tap on the home screen opens on a phone. */
    private BannerScreenActivity tapOnPhone(Topic topic) throws Exception {
        ContentsListActivity home = home();
        BusinessLogic.onContentsTap(home, topic);
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the matched intent back out.
        final Intent[] screen = new Intent[1];
        AppSession.waitFor(() -> {
            // getNextStartedActivity consumes started intents one at a time, so each poll drops
            // any screen that is not BannerScreenActivity and keeps waiting until the banner
            // screen's intent shows up.
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && BannerScreenActivity.class.getName().equals(next.getComponent().getClassName())) {
                screen[0] = next;
            }
            return screen[0] != null;
        });
        // The banner screen is built from the captured intent itself, so it gets the extras the
        // tap put there.
        return Robolectric.buildActivity(BannerScreenActivity.class, screen[0]).setup().get();
    }

    @Test
    public void aTopicTapOnAPhoneShowsTheBannerScreenWhoseButtonHandsBackThePage() throws Exception {
        Topic plain = topic(login().getTopics(), "topic-plain");
        BannerScreenActivity screen = tapOnPhone(plain);
        // For a plain topic the positive button carries the go-to-web-page label. Clicking it
        // finishes the screen and sets a result intent whose data is the topic's page URL.
        assertEquals(screen.getString(R.string.goto_web_page),
                ((TextView) screen.findViewById(R.id.positive_button)).getText().toString());
        screen.findViewById(R.id.positive_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("https://tablet.service.example/topics/plain.html", shadowOf(screen).getResultIntent().getDataString());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onATabletTheCouponBannerGivesACodeCopiesItAndGivesTheSameCodeAgain() throws Exception {
        Topic coupon = topic(login().getTopics(), "topic-coupon");
        ContentsListActivity home = home();
        // Two rounds on the same login. The second coupon request must show the same code,
        // TRVL-0001-AAAA, as the first, not a new one.
        for (int request = 0; request < 2; request++) {
            BusinessLogic.onContentsTap(home, coupon);
            AppSession.waitFor(() -> home.getFragmentManager().findFragmentByTag("dialog") instanceof BannerDialogFragment);
            BannerDialogFragment banner = (BannerDialogFragment) home.getFragmentManager().findFragmentByTag("dialog");
            banner.dialog.findViewById(R.id.coupon_button).performClick();
            TextView result = (TextView) banner.dialog.findViewById(R.id.coupon_code_result_textview);
            // The code comes from a background request, so the result text is polled until it ends
            // with the expected code.
            AppSession.waitFor(() -> result.getText().toString().endsWith("TRVL-0001-AAAA"));
            banner.dialog.findViewById(R.id.copy_coupon_code_button).performClick();
            ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("TRVL-0001-AAAA", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // Dismissing the dialog and waiting for the fragment to go means the next round's
            // findFragmentByTag finds the new dialog, not the old one.
            banner.dismiss();
            AppSession.waitFor(() -> home.getFragmentManager().findFragmentByTag("dialog") == null);
        }
    }

    @Test
    public void anEmptyPoolGivesTheFailureMessage() throws Exception {
        // The stand-in server with every coupon of the pool already handed out.
        File data = Files.createTempDirectory("standin").toFile();
        // Copies the server's whole data folder, recursing through copy(), so that only
        // serials.json differs from the usual data.
        for (File file : new File("stubs/server/data").listFiles()) {
            copy(file, new File(data, file.getName()));
        }
        // An empty list for topic-coupon means the pool has no codes left to hand out.
        Files.write(new File(data, "serials.json").toPath(), "{\"topic-coupon\": []}".getBytes("UTF-8"));
        // Set before login(), whose AppSession call stops and restarts the server.
        System.setProperty("standin.data", data.getPath());
        try {
            Topic coupon = topic(login().getTopics(), "topic-coupon");
            BannerScreenActivity screen = tapOnPhone(coupon);
            screen.findViewById(R.id.coupon_button).performClick();
            TextView result = (TextView) screen.findViewById(R.id.coupon_code_result_button);
            String failure = screen.getString(R.string.error_get_coupon_code);
            AppSession.waitFor(() -> failure.equals(result.getText().toString()));
        } finally {
            // Cleared, and the server restarted, even when the test fails, so later tests get the
            // server with its usual data.
            System.clearProperty("standin.data");
            LocalServer.stop();
            LocalServer.start();
        }
    }

    /**
     * Recursive copy: directories are recreated and walked, and each file overwrites any existing
     * target.
     */
    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File file : from.listFiles()) {
                copy(file, new File(to, file.getName()));
            }
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void theSettingsBannerOpensItsPage() throws Exception {
        // The pinned topics go to SettingsActivity under the extra that the settings list reads,
        // so the guide banner appears among its rows.
        ArrayList<Topic> pinned = login().getPinnedTopics();
        Topic guide = topic(pinned, "topic-setting");
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), SettingsActivity.class)
                .putExtra(SettingsActivity.SHOW_ON_SETTING_LIST_EXTRA_KEY, pinned);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        int position = -1;
        // Rows are matched by the string form of each adapter item against the topic's text. If
        // several rows match, the last one wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (guide.getText().equals(list.getAdapter().getItem(i).toString())) {
                position = i;
            }
        }
        list.performItemClick(null, position, position);
        // The banner's go-to-web-page button is polled for rather than looked up at once.
        AppSession.waitFor(() -> settings.findViewById(R.id.goto_web_page_button) != null);
        settings.findViewById(R.id.goto_web_page_button).performClick();
        // Unlike the phone topic banner, which hands its URL back as a result, the settings banner
        // starts an ACTION_VIEW intent for the page itself.
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://tablet.service.example/topics/guide.html", page.getDataString());
    }
}
