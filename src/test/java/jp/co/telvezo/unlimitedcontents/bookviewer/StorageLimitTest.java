/*
 * Checks the stored-book limit that BookViewerActivity applies when it is created. Before each
 * test the database is rebuilt and books 5, 7 and 9 get a directory and a last-read time of id ×
 * 1000, which makes 5 the oldest read. Each test writes the limit preference, creates a viewer for
 * a book without resuming it, waits, and then checks which book directories remain. After each
 * test the database is destroyed again.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.Date;

import jp.co.telvezo.unlimitedcontents.database.BookReadStateFacade;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookReadState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The storage upper limit checked when the viewer is created: how many stored books make way, and which. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorageLimitTest {
    private Application app;

    /** Books 5, 7 and 9 stored, 5 read longest ago. */
    @Before
    public void storeBooks() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Destroyed before init, so each test starts from an empty database rather than the last
        // test's records.
        DatabaseInitializer.destroy();
        DatabaseInitializer.init(app);
        for (int id : new int[] {5, 7, 9}) {
            BookStorage.getBookDir(app, id).mkdirs();
            BookReadStateFacade.getInstance().saveBookReadState(
                    BookReadState.builder().contentId(id).lastRead(id * 1000L).build());
        }
    }

    @After
    public void close() {
        DatabaseInitializer.destroy();
    }

    private static Book book(int id) {
        Book book = new Book();
        book.setId(id);
        book.setContentCode("book-" + id);
        book.setText("book " + id);
        book.setUpdatedAt(new Date());
        return book;
    }

    private void limit(String books) {
        // The limit is stored as a string under this key. commit() writes synchronously, so the
        // viewer sees it when created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_data_save_upper_limit_books", books).commit();
    }

    /** Creates the viewer for the book (its download starts only on resume) and lets the deletion run. */
    private void create(Book book) throws InterruptedException {
        Intent intent = new Intent(app, BookViewerActivity.class).putExtra(BookViewerActivity.SELECTED_BOOK_EXTRA, book);
        // Only create() runs, so the download that starts on resume never begins and only the
        // limit check acts.
        Robolectric.buildActivity(BookViewerActivity.class, intent).create();
        // 100 rounds of idle and a 10 ms sleep give the deletion about a second to run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private boolean stored(int id) {
        return BookStorage.getBookDir(app, id).exists();
    }

    @Test
    public void aNewBookAtTheLimitMakesRoomForItselfFromTheOldestRead() throws Exception {
        limit("2");
        // Three books are stored, the limit is 2 and book 11 is new, so 3 + 1 − 2 = 2 books go,
        // the two read longest ago: 5 and 7.
        create(book(11));
        assertFalse(stored(5));
        assertFalse(stored(7));
        assertTrue(stored(9));
    }

    @Test
    public void aBookAlreadyStoredDeletesNothing() throws Exception {
        limit("2");
        Book stored = book(9);
        // Pages 1 and 2 and their thumbnails make book 9 count as already stored, so opening it
        // needs no room.
        for (int page = 1; page <= 2; page++) {
            assertTrue(BookStorage.getPageFile(app, stored, page).createNewFile());
            File thumbnail = BookStorage.getThumbnailFileForBook(app, stored, page);
            thumbnail.getParentFile().mkdirs();
            assertTrue(thumbnail.createNewFile());
        }
        create(stored);
        assertTrue(stored(5));
        assertTrue(stored(7));
    }

    @Test
    public void aLimitAboveTheMaximumIsCappedAtIt() throws Exception {
        limit("60");
        // Ids 100 to 146 add 47 directories to the three stored ones; none of them has a read
        // record.
        for (int id = 100; id < 147; id++) {
            BookStorage.getBookDir(app, id).mkdirs();
        }
        // 50 stored books reach the maximum of 50: the oldest read makes way.
        create(book(11));
        // The limit of 60 acts as 50, so one book goes, and it is 5, the oldest read, not one of
        // the unrecorded directories.
        assertFalse(stored(5));
        assertTrue(stored(7));
    }
}
