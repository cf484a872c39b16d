/*
 * Logs an account in from a newly identified device, uploads page counts for three content ids,
 * then runs PvRankingTask over the books on the device and checks the ranking it returns. The
 * identify value from IdentitiesApi goes into the login, and the login's guid authorises the
 * page-count upload. The ranking comes from the server's order, limited to the books in the given
 * list.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.IdentitiesApi;
import jp.co.telvezo.unlimitedcontents.api.LoginApi;
import jp.co.telvezo.unlimitedcontents.api.UpdatePageNumRequest;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.model.ranking.PvRankingContent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.LocalServer;

/** The page-view ranking built by the server from the page counts the app uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PvRankingTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static Book book(String code) {
        Book book = new Book();
        book.setContentCode(code);
        book.setText(code);
        return book;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theMostReadBooksOfTheDeviceComeFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserLogin user = new UserLogin();
        user.setCompanyCode("telvezo-corp");
        user.setUserId("unlimited01");
        user.setPassword("pass0003");
        // The login sends the identify value the server issued for this device name, so it must be
        // fetched before login is called.
        user.setIdentify(new IdentitiesApi().identify("telvezo-corp", "device-pv", null, null, context).getIdentify());
        String guid = new LoginApi().login(user, true, context).getGuid();
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        // Content ids mapped to uploaded page counts, in falling order, so the server's order is
        // known in advance.
        counts.put(202, 90000);
        counts.put(102, 80000);
        counts.put(101, 70000);
        new UpdatePageNumRequest().updatePageNum("telvezo-corp", guid, counts, context);

        // Books are matched to ranking entries by content code; the text is set to the code only
        // so each book has some text.
        List<Book> books = new ArrayList<Book>();
        books.add(book("mt-2025-04"));
        books.add(book("kg-2025-summer"));
        ArrayList<PvRankingContent> ranking = (ArrayList<PvRankingContent>)
                new PvRankingTask(context, 3, 3000, books, context).executeSafely();

        // mt-2025-05 is not on the device: the next book takes its rank.
        assertEquals(2, ranking.size());
        // Badges number the kept entries from 1, so after the missing book is dropped the ranks
        // close up and the two entries carry badges 1 and 2.
        assertEquals("kg-2025-summer", ranking.get(0).getContentId());
        assertEquals(1, ranking.get(0).getBadgeCount());
        assertEquals("mt-2025-04", ranking.get(1).getContentId());
        assertEquals(2, ranking.get(1).getBadgeCount());
    }
}
