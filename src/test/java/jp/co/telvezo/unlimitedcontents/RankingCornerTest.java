package jp.co.telvezo.unlimitedcontents;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookViewerActivity;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.model.ranking.PvRankingContent;
import jp.co.telvezo.unlimitedcontents.model.ranking.ReviewsRankingContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** J20: the ranking screen, the page-view ranking then each category's review ranking by category id; an item opens through the gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RankingCornerTest {

    private static Book book(String code) {
        Book book = new Book();
        book.setContentCode(code);
        book.setText(code);
        book.setConsentAgreement("");
        book.setUpdatedAt(new Date());
        return book;
    }

    private static ReviewCategory category(long id, String name) {
        return ReviewCategory.newBuilder().reviewCategoryId(id).type((int) id).name(name).build();
    }

    @Test
    public void rowsInCategoryOrderAndATapOpensTheBook() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseInitializer.init(app);
        UserLogin user = new UserLogin();
        user.setLoginStatus(LoginStatus.LOGIN);
        user.setLastLoginDate(new Date());
        user.setLicenseUnlimited(true);
        UserLoginDatabaseFacade.getInstance().saveUser(user);
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("PREFS_KEY_TERMS_AGREEMENT", true).commit();

        ArrayList<PvRankingContent> pv = new ArrayList<PvRankingContent>();
        pv.add(new PvRankingContent(1, book("mt-2025-05")));
        Map<ReviewCategory, ArrayList<ReviewsRankingContent>> reviews = new HashMap<ReviewCategory, ArrayList<ReviewsRankingContent>>();
        reviews.put(category(3, "質問"), new ArrayList<ReviewsRankingContent>(Arrays.asList(new ReviewsRankingContent(1, book("kg-2025-spring"), 2))));
        reviews.put(category(1, "感想"), new ArrayList<ReviewsRankingContent>(Arrays.asList(new ReviewsRankingContent(1, book("mt-2025-04"), 5))));
        reviews.put(category(2, "おすすめスポット"), new ArrayList<ReviewsRankingContent>());
        Intent intent = RankingCornerActivity.createIntent(app, pv, reviews, new ArrayList<Topic>());
        RankingCornerActivity screen = Robolectric.buildActivity(RankingCornerActivity.class, intent).setup().get();

        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.ranking_corner_contents);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.category_name_textView)).getText().toString());
        }
        assertEquals(Arrays.asList("よく読まれている本", "感想ランキング", "質問ランキング"), titles);

        RecyclerView list = (RecyclerView) rows.getChildAt(1).findViewById(R.id.books_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("mt-2025-04", ((Book) opened.getParcelableExtra("selected_book")).getContentId());

        screen.findViewById(R.id.btn_close_imageView).performClick();
        assertEquals(true, screen.isFinishing());
    }
}
