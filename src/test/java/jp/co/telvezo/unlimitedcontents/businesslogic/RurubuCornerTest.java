/*
 * Builds the travel-guide corner from a logged-in session's catalogue plus two added books. It
 * checks that the sections follow the screen's own order, that tapping a book in a section opens
 * the viewer through the gate, and that the travel button opens a web address. Each test closes
 * the session afterwards so the databases start empty next time.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.RurubuCornerActivity;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookViewerActivity;
import jp.co.telvezo.unlimitedcontents.model.Book;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The travel-guide corner, its sections and a book opened through the gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RurubuCornerTest {

    @After
    public void closeSession() throws InterruptedException {
        AppSession.close();
    }

    /**
     * A book with only a category and text and no content code; it is used only to make its
     * category's section appear.
     */
    private static Book guide(String category) {
        Book book = new Book();
        book.setText(category);
        book.setCategoryName(category);
        book.setUpdatedAt(new Date());
        return book;
    }

    @Test
    public void booksAreShownInSectionsInTheSortOrderAndATapOpensTheBook() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Copied into an ArrayList so the guides can be appended and the list passed as the intent
        // extra.
        ArrayList<Book> books = new ArrayList<Book>(AppSession.loginAndFetchCatalogue(home).getBooks());
        // The first catalogue book; its category has no place in the screen's order, so its
        // section comes last.
        Book kyoto = books.get(0);
        books.add(guide("関西"));
        books.add(guide("北海道"));
        Intent intent = new Intent(home, RurubuCornerActivity.class).putExtra("KEY_RURUBU_LIST", books);
        RurubuCornerActivity corner = Robolectric.buildActivity(RurubuCornerActivity.class, intent).setup().get();

        // Listed sections in the order of the array, then the unlisted one.
        ViewGroup rows = (ViewGroup) corner.findViewById(R.id.rurubu_corner_contents);
        // One row per category. 北海道 is expected before 関西 although they were appended the other
        // way round, so the order comes from the screen's array and not from the list.
        assertEquals(3, rows.getChildCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.category_name_textView)).getText().toString();
        }
        assertEquals("北海道,関西," + kyoto.getCategoryName(), String.join(",", names));

        // The third row is the catalogue book's section.
        RecyclerView kyotoRow = findRecycler((ViewGroup) rows.getChildAt(2));
        // A RecyclerView creates no item views until it is measured and laid out; the 2000 by 2000
        // box leaves room for at least the first item.
        kyotoRow.measure(0, 0);
        kyotoRow.layout(0, 0, 2000, 2000);
        kyotoRow.getChildAt(0).performClick();
        // The gate may finish off the main thread, so this polls until the viewer intent is
        // queued.
        AppSession.waitFor(() -> shadowOf(corner).peekNextStartedActivity() != null);
        Intent opened = shadowOf(corner).getNextStartedActivity();
        assertEquals(BookViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(kyoto.getContentId(), ((Book) opened.getParcelableExtra("selected_book")).getContentId());

        corner.findViewById(R.id.btn_jtb_imageView).performClick();
        // The button starts an activity whose data is the travel site address.
        assertEquals("http://rurubu.travel/", shadowOf(corner).getNextStartedActivity().getDataString());
    }

    /**
     * Searches depth-first and returns the first RecyclerView found, or null if the group holds
     * none.
     */
    private static RecyclerView findRecycler(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                RecyclerView found = findRecycler((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
