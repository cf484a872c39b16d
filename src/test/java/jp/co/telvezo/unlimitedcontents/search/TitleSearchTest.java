package jp.co.telvezo.unlimitedcontents.search;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The title rule: every word contained in the title, case ignored; hidden books never match. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TitleSearchTest {

    private static Book book(String title, int hidden) {
        Book book = new Book();
        book.setText(title);
        book.setDisableInstall(hidden);
        return book;
    }

    @SuppressWarnings("unchecked")
    private static List<AbstractContent> search(String words) {
        BaseSearchActivity activity = new BaseSearchActivity() {
            @Override
            protected void showResults(ArrayList<AbstractContent> results) {
            }
        };
        activity.contents = new ArrayList<AbstractContent>();
        activity.contents.add(book("Java Primer", 0));
        activity.contents.add(book("Kyoto Guide for JAVA lovers", 0));
        activity.contents.add(book("Java Secrets", 1));
        return (List<AbstractContent>) new TitleSearchTask(activity).execute(words);
    }

    @Test
    public void everyWordMustBeInTheTitleWhateverItsCase() {
        List<AbstractContent> found = search("jAVA pri");
        assertEquals(1, found.size());
        assertEquals("Java Primer", found.get(0).getText());
        assertEquals(2, search("java").size());
    }
}
