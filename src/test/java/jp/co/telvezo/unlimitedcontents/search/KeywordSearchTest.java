package jp.co.telvezo.unlimitedcontents.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.LocalServer;

/** J18, keyword tab: the stand-in server's full-text hits (E36) become the device's books at the hit page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeywordSearchTest {

    /** A search screen of the app's base class, without a result screen of its own. */
    public static class Screen extends BaseSearchActivity {
        @Override
        protected void showResults(ArrayList<AbstractContent> results) {
        }
    }

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static Book book(String code, String title) {
        Book book = new Book();
        book.setContentCode(code);
        book.setText(title);
        return book;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hitsOfBooksOnTheDeviceComeBackAtTheirPage() {
        ArrayList<AbstractContent> catalogue = new ArrayList<AbstractContent>();
        catalogue.add(book("mt-2025-04", "月刊トラベル\n2025年4月号"));
        catalogue.add(book("rurubu-kyoto", "るるぶ京都\n2025年4月号"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class)
                .putParcelableArrayListExtra(BaseSearchActivity.EXTRA_CONTENTS_LIST, catalogue);
        Screen screen = Robolectric.buildActivity(Screen.class, intent).create().get();

        List<AbstractContent> hits = (List<AbstractContent>) new KeywordSearchTask(screen).execute("京都");

        // The server also finds 京都 in two books that are not on the device: they are left out.
        List<String> rows = new ArrayList<String>();
        for (AbstractContent hit : hits) {
            rows.add(hit.getContentId() + "@" + ((Book) hit).getBind());
        }
        assertEquals(Arrays.asList("mt-2025-04@2", "rurubu-kyoto@1", "rurubu-kyoto@4"), rows);
        assertEquals("月刊トラベル\n2025年4月号", hits.get(0).getText());
    }
}
