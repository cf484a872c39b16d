/*
 * Drives the book viewer and the screens it opens (bookmarks, favourites, tutorial) under
 * Robolectric, as a user logged in through AppSession with the catalogue that login returns.
 * open() builds BookViewerActivity from an intent carrying a catalogue Book and then settles,
 * advancing the main looper's clock alongside real time so that background downloads finish and
 * their posted results run. press() sends real touch events to menu buttons. Results are read from
 * BookViewerFragment, views, BookStorage files and the database facades. Every controller opened
 * is kept in viewers, so close() can destroy those still alive before AppSession.close().
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.tutorial.TutorialDialogActivity;
import jp.co.telvezo.unlimitedcontents.businesslogic.AppSession;
import jp.co.telvezo.unlimitedcontents.database.BookReadPageDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentAbilityFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentListItemFacade;
import jp.co.telvezo.unlimitedcontents.database.HistoryDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.favorite.ColorTheme;
import jp.co.telvezo.unlimitedcontents.favorite.FavoriteActivity;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookReadPage;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.Favorite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The book viewer against the stand-in server, as user reader01 whose licence runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BookViewerTest {
    private Application app;
    /**
     * Filled once per test by login() and searched by book().
     */
    private ContentCatalog catalogue;
    /**
     * Holds every controller from open(), including ones a test destroys itself to trigger the
     * viewer's pause-time saves.
     */
    private final List<ActivityController<BookViewerActivity>> viewers = new ArrayList<>();

    /** reader01 logged in through the app's own login, and the catalogue the home screen gets. */
    @Before
    public void login() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The login needs an activity, so a bare Activity is built and set up just to supply one.
        catalogue = AppSession.loginAndFetchCatalogue(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** Closes the viewers still open (their downloads run until then) and the session. */
    @After
    public void close() throws Exception {
        for (ActivityController<BookViewerActivity> viewer : viewers) {
            // Viewers the test already destroyed are skipped, so each is destroyed at most once.
            if (!viewer.get().isDestroyed()) {
                viewer.pause().stop().destroy();
            }
        }
        AppSession.close();
    }

    /** The catalogue's book of that code. */
    private Book book(String code) {
        for (AbstractContent content : catalogue.getAllContents()) {
            if (code.equals(content.getContentId())) {
                // The cast assumes a catalogue entry with that code is a Book. A code not in the
                // catalogue fails the test with the code as its message.
                return (Book) content;
            }
        }
        throw new AssertionError(code);
    }

    /** Runs a second of the main looper's clock while the downloads run on their threads. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // 100 rounds of 10 ms. idleFor advances the paused main looper's clock and runs what
            // falls due, and the sleep lets download threads make real progress, about one second
            // of each in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private ActivityController<BookViewerActivity> open(Book book) throws Exception {
        Intent intent = new Intent(app, BookViewerActivity.class).putExtra(BookViewerActivity.SELECTED_BOOK_EXTRA, book);
        // setup() runs create, start and resume, so the download begins here.
        ActivityController<BookViewerActivity> controller = Robolectric.buildActivity(BookViewerActivity.class, intent).setup();
        // Recorded before settling, so the viewer is cleaned up in close() even if settling is
        // interrupted.
        viewers.add(controller);
        settle();
        return controller;
    }

    private static BookViewerFragment viewer(Activity activity) {
        return (BookViewerFragment) activity.getFragmentManager().findFragmentByTag("BookViewerFragment");
    }

    /** Touches a menu button the way a finger does: down and up inside it. */
    private static void press(View button) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // Down and up share down time t and land at 1,1, inside the button, with the up 50 ms
        // later, so the view sees one tap; settle() then lets the page turn run.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** Book info and pages 1-2 open the viewer; all pages and thumbnails follow, shown by the progress bar. */
    @Test
    public void opensTheBookAndDownloadsAllPages() throws Exception {
        Book book = book("mt-2025-04");
        BookViewerActivity activity = open(book).get();
        BookViewerFragment fragment = viewer(activity);
        assertNotNull(fragment);
        // Pages are counted from 1: a freshly opened book is on its first page.
        assertEquals(1, fragment.getCurrentPage2());
        assertEquals(3, fragment.getPageCount2());
        // The last page and its thumbnail are already on disk after open()'s settle, so the whole
        // three-page book downloaded within it.
        assertTrue(BookStorage.getPageFile(app, book, 3).exists());
        assertTrue(BookStorage.getThumbnailFileForBook(app, book, 3).exists());
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.download_progress_bar);
        // Progress counts downloaded pages against the page count, so a finished download shows 3
        // of 3.
        assertEquals(3, progress.getMax());
        assertEquals(3, progress.getProgress());
    }

    /** Right binding: the left button goes forward, the right one back; seek bar and thumbnails jump. */
    @Test
    public void buttonsSeekBarAndThumbnailsTurnPagesInRightBinding() throws Exception {
        BookViewerActivity activity = open(book("mt-2025-04")).get();
        BookViewerFragment fragment = viewer(activity);
        // In this book's right binding the left container turns forward, from 1 to 2.
        press(activity.findViewById(R.id.book_viewer_goto_left_page_container));
        assertEquals(2, fragment.getCurrentPage2());
        press(activity.findViewById(R.id.book_viewer_goto_right_page_container));
        assertEquals(1, fragment.getCurrentPage2());

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.book_viewer_seekBar);
        seekBar.setProgress(2);
        // setProgress alone leaves the page unchanged, so the listener's stop-tracking call is
        // made by hand. Progress 2 lands on page 3, because progress counts from 0 and pages from
        // 1.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        settle();
        assertEquals(3, fragment.getCurrentPage2());

        RecyclerView thumbnails = (RecyclerView) activity.findViewById(R.id.book_viewer_menu_thumbnails_recyclerview);
        // Thumbnail adapter position 1 is page 2.
        thumbnails.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals(2, fragment.getCurrentPage2());
    }

    /** Left binding: the right button goes forward. */
    @Test
    public void rightButtonTurnsForwardInLeftBinding() throws Exception {
        // This book is bound on the left, so the right container turns forward.
        BookViewerActivity activity = open(book("kg-2025-spring")).get();
        BookViewerFragment fragment = viewer(activity);
        press(activity.findViewById(R.id.book_viewer_goto_right_page_container));
        assertEquals(2, fragment.getCurrentPage2());
        press(activity.findViewById(R.id.book_viewer_goto_left_page_container));
        assertEquals(1, fragment.getCurrentPage2());
    }

    /** A view under root whose description or text is that, or null. */
    private static View find(View root, CharSequence label) {
        // Matches on content description or exact text, searching depth first in child order and
        // returning the first match.
        if (label.equals(root.getContentDescription())
                || root instanceof TextView && label.toString().equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A bookmark added from the menu is listed, chosen to jump, and deleted in edit mode. */
    @Test
    public void bookmarkIsAddedListedChosenAndDeleted() throws Exception {
        Book book = book("mt-2025-04");
        BookViewerActivity viewer = open(book).get();
        // Turn to page 2 first, so the bookmark records page 2.
        press(viewer.findViewById(R.id.book_viewer_goto_left_page_container));
        // Tapping the page shows the menu that holds the bookmark and favourite buttons.
        press(viewer.findViewById(R.id.curl));
        press(viewer.findViewById(R.id.bookmark_add_container));
        // Showing the bookmarks starts BookmarksActivity for a result. Robolectric only records
        // that, so the test builds it from the recorded intent.
        press(viewer.findViewById(R.id.bookmark_show_container));

        Intent list = shadowOf(viewer).getNextStartedActivityForResult().intent;
        BookmarksActivity bookmarks = Robolectric.buildActivity(BookmarksActivity.class, list).setup().get();
        settle();
        GridView grid = (GridView) bookmarks.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        // Choosing a bookmark finishes the list with the chosen page as its result.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(bookmarks.isFinishing());
        // Back to page 1, so the page change that follows can only come from the delivered result.
        press(viewer.findViewById(R.id.book_viewer_goto_right_page_container));
        assertEquals(1, viewer(viewer).getCurrentPage2());
        // The list's result is handed to the viewer by hand, as the system would on return.
        shadowOf(viewer).receiveResult(list, Activity.RESULT_OK, shadowOf(bookmarks).getResultIntent());
        settle();
        assertEquals(2, viewer(viewer).getCurrentPage2());

        // A second list from the same intent, to test deletion in edit mode.
        BookmarksActivity edit = Robolectric.buildActivity(BookmarksActivity.class, list).setup().get();
        settle();
        // The action bar's edit control switches the grid into selection mode before an item is
        // picked.
        edit.getActionBar().getCustomView().findViewById(R.id.edit_linear_layout).performClick();
        grid = (GridView) edit.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The delete control is found by its text, because the test looks it up by label rather
        // than by id.
        find(edit.getWindow().getDecorView(), "削除").performClick();
        // Deletion waits for the confirmation dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, grid.getAdapter().getCount());
        // Both the grid and the stored indexes of the book are empty, so deletion reaches the
        // database.
        assertTrue(jp.co.telvezo.unlimitedcontents.database.BookIndexDatabaseFacade.getInstance().getBookIndexes(book).isEmpty());
    }

    /** A favourite added in the viewer shows on the favourites screen in every theme and the list, and is deleted there. */
    @Test
    public void favouriteAddedInTheViewerIsShownAndDeleted() throws Exception {
        Book book = book("kg-2025-spring");
        ActivityController<BookViewerActivity> viewer = open(book);
        press(viewer.get().findViewById(R.id.curl));
        // The favourite is added from the menu the curl tap opened. The viewer is then destroyed
        // before the favourites screen is built.
        press(viewer.get().findViewById(R.id.favorite_add_container));
        viewer.pause().stop().destroy();

        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
        FavoriteActivity favorites = controller.get();
        settle();
        // Themes B, C and then A are chosen in turn. Ending on A lets the check below show that
        // the last choice is saved.
        for (int theme : new int[] {R.id.theme_b_imageView_linear_layout, R.id.theme_c_imageView_linear_layout, R.id.theme_a_imageView_linear_layout}) {
            favorites.getActionBar().getCustomView().findViewById(R.id.theme_change_linear_layout).performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(theme).performClick();
            settle();
            GridView grid = (GridView) favorites.findViewById(R.id.gridView);
            // In every theme the first grid item holds the book favourited in the viewer.
            assertEquals(book, ((Favorite) grid.getAdapter().getItem(0)).getContent());
        }
        assertEquals(ColorTheme.A, ColorTheme.load(favorites));

        // Switches from grid to list style; the list shows the same one favourite.
        favorites.getActionBar().getCustomView().findViewById(R.id.style_change_linear_layout).performClick();
        settle();
        assertEquals(1, ((ListView) favorites.findViewById(R.id.listView)).getAdapter().getCount());
        // Destroyed so that reopening shows whether the list style was kept.
        controller.pause().stop().destroy();

        // Reopened, the screen keeps the list style; the favourite is chosen and deleted.
        controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
        favorites = controller.get();
        settle();
        ListView list = (ListView) favorites.findViewById(R.id.listView);
        favorites.getActionBar().getCustomView().findViewById(R.id.edit_linear_layout).performClick();
        // Edit mode, select the row, delete, confirm: the same order the screen requires as for
        // bookmarks.
        list.performItemClick(list.getChildAt(0), 0, 0);
        favorites.findViewById(R.id.delete_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, list.getAdapter().getCount());
        // Deleting the favourite also clears the book's content status, not just the list row.
        assertFalse(ContentAbilityFacade.getInstance().containsContentStatus(book));
        // Closed, the screen no longer hears the favourites.
        controller.pause().stop().destroy();
    }

    /** The first book shows the tutorial; it is paged to its end, switched off there, and the next book opens without it. */
    @Test
    public void tutorialIsShownUntilSwitchedOff() throws Exception {
        ActivityController<BookViewerActivity> first = open(book("mt-2025-04"));
        // Opening the first book starts the tutorial on its own.
        Intent tutorial = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(TutorialDialogActivity.class.getName(), tutorial.getComponent().getClassName());

        TutorialDialogActivity help = Robolectric.buildActivity(TutorialDialogActivity.class, tutorial).setup().get();
        ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
        // Each press moves the pager one page, from 0 through 9, so after press n the current item
        // is n.
        for (int page = 1; page <= 9; page++) {
            press(help.findViewById(R.id.next_button_container));
            assertEquals(page, pager.getCurrentItem());
        }
        ((Switch) help.findViewById(R.id.tutorial_dialog_last_page_switch)).setChecked(false);
        // On the last page, next closes the tutorial with its switch off.
        press(help.findViewById(R.id.next_button_container));
        assertTrue(help.isFinishing());
        first.pause().stop().destroy();

        BookViewerActivity next = open(book("kg-2025-spring")).get();
        // With the switch saved off, opening another book starts no activity.
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    /** Closed on page 2, the book reopens on page 2. */
    @Test
    public void reopenedBookResumesAtTheLastPage() throws Exception {
        Book book = book("mt-2025-04");
        ActivityController<BookViewerActivity> first = open(book);
        press(first.get().findViewById(R.id.book_viewer_goto_left_page_container));
        // Destroying the viewer on page 2 stores the page it was on.
        first.pause().stop().destroy();
        assertEquals(2, viewer(open(book).get()).getCurrentPage2());
    }

    /** A book the server no longer has fails to download and offers retry, which opens it again. */
    @Test
    public void failedDownloadOffersRetry() throws Exception {
        Book book = book("mt-2025-04");
        // Replacing the book code in its download URL points the download at a book the server
        // lacks.
        book.setDownloadUrl(book.getDownloadUrl().replace("mt-2025-04", "mt-1999-01"));
        BookViewerActivity activity = open(book).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.failed_book_download), shadowOf(dialog).getMessage());
        // Retry finishes this viewer and starts a fresh BookViewerActivity rather than retrying in
        // place.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertEquals(BookViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Page views, the bookmark and favourite flags and the read pages are kept when the viewer pauses (LaunchJobsTest sends them). */
    @Test
    public void usageRecordsAreKeptWhenTheViewerPauses() throws Exception {
        Book book = book("mt-2025-06");
        ActivityController<BookViewerActivity> viewer = open(book);
        press(viewer.get().findViewById(R.id.curl));
        press(viewer.get().findViewById(R.id.bookmark_add_container));
        press(viewer.get().findViewById(R.id.favorite_add_container));
        // Stays two seconds on the page, the viewing time the read-page test below uses for a page
        // to count as read.
        Thread.sleep(2000);
        viewer.pause().stop().destroy();
        // Three stored items, matching the page view and the bookmark and favourite flags made
        // above.
        assertEquals(3, ContentListItemFacade.getInstance().getItems().size());
        // The page on screen is stored as one read page for this book's id.
        assertEquals(Integer.valueOf(1), BookReadPageDatabaseFacade.getInstance().getReadPageCountMap().get(book.getId()));
        assertEquals(1, HistoryDatabaseFacade.getInstance().getAll().size());
    }

    /**
     * Landscape shows the cover alone, then two pages an index; the menu's buttons step a spread,
     * forward to the right in left binding and to the left in right binding.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeSpreadsFollowTheBinding() throws Exception {
        // A left-bound book in landscape.
        ActivityController<BookViewerActivity> left = open(book("rurubu-kyoto"));
        BookViewerFragment leftViewer = viewer(left.get());
        assertEquals(2, leftViewer.getPageCount2());
        // Page 1, the cover, is view 0 on its own; pages 2 and 3 share view 1; page 4 starts view
        // 2.
        assertEquals(0, leftViewer.toViewIndex(1));
        assertEquals(1, leftViewer.toViewIndex(3));
        assertEquals(2, leftViewer.toViewIndex(4));
        press(left.get().findViewById(R.id.curl));
        // Forward from the cover lands on the spread whose current page reads 3, and forward again
        // on 4.
        press(left.get().findViewById(R.id.book_viewer_goto_right_page_container));
        assertEquals(3, leftViewer.getCurrentPage2());
        press(left.get().findViewById(R.id.book_viewer_goto_right_page_container));
        assertEquals(4, leftViewer.getCurrentPage2());
        left.pause().stop().destroy();

        BookViewerActivity right = open(book("mt-2025-04")).get();
        press(right.findViewById(R.id.curl));
        // In right binding the left container goes forward to the 2-3 spread and the right one
        // back to the cover.
        press(right.findViewById(R.id.book_viewer_goto_left_page_container));
        assertEquals(3, viewer(right).getCurrentPage2());
        press(right.findViewById(R.id.book_viewer_goto_right_page_container));
        assertEquals(1, viewer(right).getCurrentPage2());
    }

    /**
     * A view of two seconds marks the pages on screen read, both pages of a spread; the cover,
     * seen twice, is counted once.
     */
    @Test
    @Config(qualifiers = "land")
    public void readPagesAreFlaggedOnce() throws Exception {
        Book book = book("rurubu-kyoto");
        ActivityController<BookViewerActivity> viewer = open(book);
        // Two seconds on the cover, then two on the 2-3 spread, then two on the cover again.
        press(viewer.get().findViewById(R.id.curl));
        Thread.sleep(2000);
        press(viewer.get().findViewById(R.id.book_viewer_goto_right_page_container));
        Thread.sleep(2000);
        press(viewer.get().findViewById(R.id.book_viewer_goto_left_page_container));
        Thread.sleep(2000);
        viewer.pause().stop().destroy();
        BookReadPage read = BookReadPageDatabaseFacade.getInstance().getReadPage(book.getId());
        // Pages 1 to 3 are flagged and page 4, never shown, is not. The cover viewed twice still
        // adds only one, giving a read count of 3.
        assertEquals("[{\"1\":true},{\"2\":true},{\"3\":true},{\"4\":false}]", read.getPageFlags());
        assertEquals(3, read.getReadCount());
    }
}
