/*
 * Stores three books straight into the content database and checks that
 * ContentsListHelper.loadContentsList groups them by tab name. It also checks that the two issues
 * sharing one category are folded into a single BookBackNumberContainer. No server or login is
 * involved; only the process-wide databases are opened and closed.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.telvezo.unlimitedcontents.database.ContentsListFacade;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookBackNumberContainer;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;

/**
 * The stored catalogue is grouped into tabs, and the issues of one category into a series.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CatalogueGroupingTest {

    /**
     * Builds a stored book with content category 3, content code "c" plus the id, and the current
     * time as its update time. Only the id, name, category name and tab name change from call to
     * call.
     */
    private static AbstractContent book(int id, String name, String category, String tab) {
        return Book.builder().contentId(id).contentCode("c" + id).contentName(name)
                .contentCategory(3).categoryName(category).tabName(tab)
                .updatedAt(new Date()).build();
    }

    @After
    public void closeDatabases() {
        // Closes the databases after the test so that a later test opens its own.
        DatabaseInitializer.destroy();
    }

    @Test
    public void booksGoToTheirTabAndIssuesOfOneCategoryFormASeries() {
        Context context = RuntimeEnvironment.getApplication();
        // The databases are process-wide: an earlier test's ones are closed first.
        DatabaseInitializer.destroy();
        DatabaseInitializer.init(context);
        List<AbstractContent> stored = new ArrayList<>();
        // Books 1 and 2 share the category Weekly A and the tab 1_Magazines, so they should become
        // one series entry. Book 3 is alone in 2_Novels.
        stored.add(book(1, "Weekly A\n2015年4月号", "Weekly A", "1_Magazines"));
        stored.add(book(2, "Weekly A\n2015年5月号", "Weekly A", "1_Magazines"));
        stored.add(book(3, "Novel B", "Novel B", "2_Novels"));
        ContentsListFacade.getInstance().insertContents(stored);

        ContentCatalog catalog = ContentsListHelper.loadContentsList(context);

        // Two tabs for three books: the magazines tab's first entry is the container that holds
        // both issues.
        assertEquals(2, catalog.getBooksByTab().size());
        Book magazines = catalog.getBooksByTab().get("1_Magazines").get(0);
        assertTrue(magazines instanceof BookBackNumberContainer);
        assertEquals(2, ((BookBackNumberContainer) magazines).size());
        // Index 0 of the container is book 2, so the second-inserted issue leads the series.
        assertEquals(2, ((BookBackNumberContainer) magazines).getBook(0).getId());
        assertEquals(3, catalog.getBooksByTab().get("2_Novels").get(0).getId());
    }
}
