/*
 * Exercises the data delete settings fragment inside a bare activity. It covers deleting books,
 * deleting everything including games and their score rows, and lowering the limit on saved books.
 * show() initializes the databases, creates folders for books 5, 7 and 9, each with one file and a
 * read state, and attaches the fragment. Deletions finish later, so each test pumps the main
 * looper through finishTasks() before checking files and tables.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.businesslogic.AppSession;
import jp.co.telvezo.unlimitedcontents.database.BookReadStateFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentAbilityFacade;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.GameScoreDao;
import jp.co.telvezo.unlimitedcontents.game.GameStorage;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookReadState;
import jp.co.telvezo.unlimitedcontents.model.game.GameAbilityTypes;

/** Settings > data delete: delete books, delete all, and the upper limit of saved books. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataDeleteTest {

    /** Closes the databases this test opened, so a later test starts clean. */
    @After
    public void closeSession() throws InterruptedException {
        AppSession.close();
    }

    /** Saves books 5, 7 and 9 with their read states, 5 read longest ago. */
    private static DataDeletePreferenceFragment show(Activity activity) throws Exception {
        DatabaseInitializer.init(activity);
        for (int id : new int[] {5, 7, 9}) {
            File dir = BookStorage.getBookDir(activity, id);
            dir.mkdirs();
            new File(dir, "main").createNewFile();
            // lastRead is the id times 1000, giving 5000, 7000 and 9000, so book 5 is the one read
            // longest ago and book 9 the most recent.
            BookReadStateFacade.getInstance().saveBookReadState(
                    BookReadState.builder().contentId(id).lastRead(id * 1000L).build());
        }
        // The fragment needs a container with an id in the activity's content; generateViewId
        // supplies an id for it.
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        DataDeletePreferenceFragment fragment = new DataDeletePreferenceFragment();
        // commitNow attaches the fragment at once, so its preferences can be looked up right after
        // show() returns.
        activity.getFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        return fragment;
    }

    /** The read states not marked deleted. */
    private static java.util.List<BookReadState> readStates() {
        return BookReadStateFacade.getInstance().findBookReadStates(null, false, true, "last_read");
    }

    private static void finishTasks() throws Exception {
        // Idles the main looper 200 times with 5 ms pauses, at least one second in all, so
        // background deletes can post their results. It does not check that they finished.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void deleteBooksRemovesTheSavedBooksAndTheirRows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataDeletePreferenceFragment fragment = show(activity);
        Book favourite = new Book();
        favourite.setId(7);
        // Adds book 7 to the favourites table.
        ContentAbilityFacade.getInstance().addContentStatus(favourite);
        // The preference click is called directly on the fragment. The positive button of the
        // confirm dialog it shows starts the delete.
        fragment.onPreferenceClick(fragment.findPreference("pref_data_delete_books"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        finishTasks();

        File books = BookStorage.getBooksDir(activity);
        // Passes whether the books folder is removed or left empty.
        assertTrue(!books.exists() || books.listFiles().length == 0);
        assertTrue(readStates().isEmpty());
        // Deleting books also removes the favourite row added for book 7.
        assertNull(ContentAbilityFacade.getInstance().getContentStatusId(favourite));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done.isShowing());
    }

    @Test
    public void deleteAllRemovesTheGamesAndTheirScoresToo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataDeletePreferenceFragment fragment = show(activity);
        // A game folder holding one file, plus a score table row, show whether delete all reaches
        // games as well as books.
        File game = new File(GameStorage.getGamesDir(activity), "3/index.html");
        game.getParentFile().mkdirs();
        game.createNewFile();
        // A row the game's bridge wrote while it played.
        GameScoreDao.getInstance().open(activity);
        GameScoreDao.getInstance().saveAbilityType(GameAbilityTypes.builder().name("speed").build(), false);
        GameScoreDao.getInstance().close();
        fragment.onPreferenceClick(fragment.findPreference("pref_data_delete_all"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        finishTasks();

        assertFalse(game.exists());
        assertFalse(BookStorage.getBookDir(activity, 5).exists());
        assertTrue(readStates().isEmpty());
        GameScoreDao.getInstance().open(activity);
        assertTrue(GameScoreDao.getInstance().findAbilityTypes(null).isEmpty());
        GameScoreDao.getInstance().close();
    }

    @Test
    public void loweringTheLimitDeletesTheOldestReadBook() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataDeletePreferenceFragment fragment = show(activity);
        // Lowering the limit to 2 with three saved books removes one of them, book 5, read at
        // 5000, the oldest. Book 7 stays and two read states remain.
        new UpperLimitChangeListener(fragment).onPreferenceChange(
                fragment.findPreference("pref_data_save_upper_limit_books"), 2);
        finishTasks();

        assertFalse(BookStorage.getBookDir(activity, 5).exists());
        assertTrue(BookStorage.getBookDir(activity, 7).exists());
        assertEquals(2, readStates().size());
    }
}
