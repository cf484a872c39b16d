package jp.co.telvezo.unlimitedcontents.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookViewerActivity;
import jp.co.telvezo.unlimitedcontents.businesslogic.AppSession;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.LocalServer;

/** Search through the screens: the title tab, a search from the result screen's bar, the keyword tab and a hit opened at its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchScreensTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** Closes the databases this test opened, so a later test starts clean. */
    @After
    public void closeSession() throws InterruptedException {
        AppSession.close();
    }

    private static Book book(String code, String title, String tab) {
        Book book = new Book();
        book.setTabName(tab);
        book.setContentCode(code);
        book.setText(title);
        book.setConsentAgreement("");
        book.setUpdatedAt(new Date());
        return book;
    }

    /** Types words in the action bar's field, presses search, and waits for the next screen or the empty result. */
    private static Intent search(Activity screen, String words) throws InterruptedException {
        TextView field = (TextView) screen.getActionBar().getCustomView().findViewById(R.id.search_edit_text);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(screen).peekNextStartedActivity();
            if (next != null) {
                return shadowOf(screen).getNextStartedActivity();
            }
            View none = screen.findViewById(R.id.search_result_none_container);
            if (none != null && none.getVisibility() == View.VISIBLE) {
                return null;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static Intent searchScreen(Application app) {
        ArrayList<AbstractContent> catalogue = new ArrayList<AbstractContent>();
        catalogue.add(book("mt-2025-04", "月刊トラベル\n2025年4月号", "雑誌"));
        catalogue.add(book("mt-2025-05", "月刊トラベル\n2025年5月号", "雑誌"));
        catalogue.add(book("rurubu-kyoto", "るるぶ京都\n2025年4月号", "るるぶ"));
        return SearchActivity.createIntent(app, catalogue, new ArrayList<Topic>());
    }

    @Test
    public void titleSearchWithTwoWordsThenOneWithNoneFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, searchScreen(app)).setup().get();
        Intent results = search(screen, "トラベル 5月");

        SearchResultActivity list = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.search_result_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.search_result_container).getVisibility());

        search(list, "トラベル 大阪");
        assertEquals(View.VISIBLE, list.findViewById(R.id.search_result_none_container).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.search_result_container).getVisibility());
    }

    @Test
    public void keywordHitOpensTheBookAtItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseInitializer.init(app);
        UserLogin user = new UserLogin();
        user.setLoginStatus(LoginStatus.LOGIN);
        user.setLastLoginDate(new Date());
        user.setLicenseUnlimited(true);
        UserLoginDatabaseFacade.getInstance().saveUser(user);
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("PREFS_KEY_TERMS_AGREEMENT", true).commit();

        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, searchScreen(app)).setup().get();
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        Intent results = search(screen, "京都");

        SearchResultActivity list = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.search_result_recycler_view);
        // 京都 is also in two books that are not on the device: their hits are left out.
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            ShadowLooper.idleMainLooper();
            opened = shadowOf(list).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(BookViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("mt-2025-04", ((Book) opened.getParcelableExtra("selected_book")).getContentId());
        assertEquals(2, opened.getIntExtra("selected_page", 0));
        assertEquals("京都", opened.getStringExtra("search_result"));
    }
}
