/*
 * Shows a set of books grouped into category sections, with each section drawn as a row that has a
 * heading and a container holding its own RurubuRowFragment. Books come from the launching intent
 * in onCreate and later from model-change notifications. groupBySection orders them, populateRows
 * inflates one row per section and gives each container a view id, and attachSectionFragments
 * fills those containers in the same order. That matching relies on bookTypeMap iteration order
 * lining up with containerViewIds. While paused, model updates and configuration changes are only
 * recorded in flags, and onResume replays them before moving the last tapped book to the front of
 * its section.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.businesslogic.ContentAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.businesslogic.TermsAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.TopicProvider;
import jp.co.telvezo.unlimitedcontents.fragment.AbstractThumbnailFragment;
import jp.co.telvezo.unlimitedcontents.fragment.ContentClickListener;
import jp.co.telvezo.unlimitedcontents.fragment.RurubuRowFragment;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

public class RurubuCornerActivity extends Activity implements ModelChangeListener, TopicProvider, ContentAgreeListener, TermsAgreeListener, ContentClickListener {

    
    private static final String TAG = "RurubuCornerActivity";

    /**
     * Intent extra holding the initial book list, read in onCreate.
     */
    static final String RURUBU_LIST_EXTRA_KEY = "KEY_RURUBU_LIST";
    
    /**
     * Intent extra holding the initial topic list returned by getTopics until a model change
     * replaces it.
     */
    static final String SHOW_ON_SETTING_LIST_EXTRA_KEY = "KEY_SHOW_ON_SETTING_LIST";

    private ArrayList<Topic> topics;

    /**
     * True between onPause and onResume; while it is set, onModelChanged parks books in
     * pendingBooks and sets pendingBooksUpdate so onResume loads them.
     */
    private boolean paused;
    private boolean pendingBooksUpdate;
    private ArrayList<Book> pendingBooks;
    /**
     * Maps each section name to its books in display order; the position of a section in this map
     * is its index in containerViewIds.
     */
    private LinkedHashMap <String, ArrayList<Book>> bookTypeMap;
    /**
     * One container view id per section row, indexed in bookTypeMap order; stays null until
     * populateRows runs with a non-empty map, which keeps attachSectionFragments from doing
     * anything.
     */
    private int[] containerViewIds;
    private List<RurubuRowFragment> childFragments = new ArrayList<RurubuRowFragment>();

    /**
     * Book last tapped or agreed to; onResume pushes it to every row fragment and moves it to the
     * front of its section.
     */
    private Book selectedBook;
    private boolean configChangedWhilePaused = false;
    /**
     * Counter used for view ids below API 17; reset to 0 each time the rows are rebuilt.
     */
    private int lastGeneratedViewId = 0;

    /**
     * Ceiling division of the book count by the column count: 7 books in 3 columns gives 7 % 3 = 1
     * > 0, so 7 / 3 + 1 = 3 rows, while 6 books give exactly 2.
     */
    private int getRowCount(int bookNum) {
        int columCount = getColumnCount();
        /* %演算孖の余りがあれば+1 */
        return (bookNum % columCount > 0) ? (bookNum / columCount + 1) : (
            bookNum / columCount);

    }

    /**
     * Thumbnails per row, found by integer division of the display width by one grid cell width,
     * for example 1080 / 300 = 3.
     */
    private int getColumnCount() {
        return AppUtils.getDisplaySize(this).x / getResources().getDimensionPixelSize(R.dimen.content_thumbnails_grid_width);
    }

    /**
     * Fixed height for a section container: rows times one cell, where a cell is thumbnail height
     * plus name height plus padding on both sides.
     */
    private int getRowHeight(int bookNum) {
        return getRowCount(bookNum) * (getResources().getDimensionPixelSize(R.dimen.content_thumbnails_grid_height) + 
                getResources().getDimensionPixelSize(R.dimen.content_name_height) + 
                2 * getResources().getDimensionPixelSize(R.dimen.padding_size));
    }

    /**
     * Books keep their input order inside each section. Sections named in
     * rurubu_section_sort_order come first in that order, and any other categories follow in
     * HashMap iteration order, which is unspecified.
     */
    private LinkedHashMap<String, ArrayList<Book>> groupBySection(ArrayList<Book> books) {
        Map<String, ArrayList<Book>> bookTypeListMap = new HashMap<String, ArrayList<Book>>();
        for(Book book : books) {
            String bookTypeName = book.getCategoryName();
            if(!bookTypeListMap.containsKey(bookTypeName)) {
                bookTypeListMap.put(bookTypeName, new ArrayList<Book>());
            }
            bookTypeListMap.get(bookTypeName).add(book);
        }

        /* Put the sections in the order given by the rurubu_section_sort_order array */
        String[] bookTypeArr = super.getResources().getStringArray(R.array.rurubu_section_sort_order);
        LinkedHashMap<String, ArrayList<Book>> bookTypeMapOrdered = new LinkedHashMap<String, ArrayList<Book>>();
        for (String bookType : bookTypeArr) {
            ArrayList<Book> bookTypeList = bookTypeListMap.get(bookType);
            // Sort-order entries with no books are skipped, so no empty row is drawn.
            if (bookTypeList != null && !bookTypeList.isEmpty()) {
                bookTypeMapOrdered.put(bookType, bookTypeList);
            }
        }

        /* Sections that are not in the sort order array are added after the ordered ones */
        for (Map.Entry<String, ArrayList<Book>> entry : bookTypeListMap.entrySet()) {
            boolean foundKey = false;
            for (String bookType : bookTypeArr) {
                if (bookType.equals(entry.getKey())) {
                    foundKey = true;
                    break;
                }
            }
            if (!foundKey) {
                bookTypeMapOrdered.put(entry.getKey(), entry.getValue());
            }
        }

        return bookTypeMapOrdered;
    }

    /**
     * Rebuilds every row view from scratch; when the map is null or empty it does nothing, leaving
     * earlier rows and ids as they were.
     */
    private void populateRows() {
        if (bookTypeMap != null && !bookTypeMap.isEmpty()) {
            LinearLayout contentLinearLayout = (LinearLayout) findViewById(R.id.rurubu_corner_contents);
            contentLinearLayout.setVisibility(View.VISIBLE);
            contentLinearLayout.removeAllViews();
    
            containerViewIds = new int[bookTypeMap.size()];
            lastGeneratedViewId = 0;
    
            int index = 0;
            for (Map.Entry<String, ArrayList<Book>> entryType : bookTypeMap.entrySet()) {
                View row = View.inflate(this, R.layout.rurubu_corner_content_row, null);
                contentLinearLayout.addView(row);
                TextView categoryName = (TextView) row.findViewById(R.id.category_name_textView);
                categoryName.setText(entryType.getKey());

                LinearLayout container = (LinearLayout) row.findViewById(R.id.rurubus_container);
                // Height is set up front from the book count, so the row reserves room before its
                // fragment fills it.
                container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
                        getRowHeight(entryType.getValue().size())));

                // Every row comes from the same layout and so shares one container id; each
                // container needs a unique id so each fragment replace targets its own row.
                container.setId(newViewId());
                containerViewIds[index] = container.getId();
                index++;
                AppLog.info(TAG, "id: " + container.getId());
                // The last row hides its separator line.
                if (index == bookTypeMap.size()) {
                    row.findViewById(R.id.line).setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Rows must exist before fragments are attached, because the transaction targets the container
     * ids that populateRows assigns.
     */
    private void refreshLayout() {
        populateRows();
        attachSectionFragments();
    }
    
    /**
     * Moves the book only if the one at selectedIndex still matches the selection; removing it and
     * inserting it at 0 shifts the books before it one place right.
     */
    private void moveSelectedBookToFront(ArrayList<Book>rurubuList, int selectedIndex) {
        if (selectedBook != null) {
            Book selectedBookTmp = rurubuList.get(selectedIndex);
            if (selectedBookTmp.isSameBook(selectedBook)) {
                rurubuList.remove(selectedIndex);
                rurubuList.add(0, selectedBookTmp);
            }
        }
    }
    
    /**
     * Returns the position of the first book matching the selection, or -1 when nothing is
     * selected or no book matches.
     */
    private int findSelectedBookIndex(ArrayList<Book> rurubuList) {
        int selectedIndex = -1;
        if (selectedBook != null) {
            boolean found = false;
            int index = 0;
            for (Book rurubu : rurubuList) {
                if (rurubu.isSameBook(selectedBook)) {
                    found = true;
                    break;
                }
                index++;
            }
            if (!found) {
                index = -1;
            }
            selectedIndex = index;

        }
        return selectedIndex;
    }
    
    private void loadBooks(ArrayList<Book> rurubuList) {
        bookTypeMap = groupBySection(rurubuList);
        refreshLayout();
    }
    
    /**
     * Replaces each container's fragment with a new one in a single transaction and rebuilds
     * childFragments to match; commit is asynchronous, so the fragments are not yet attached when
     * this returns.
     */
    private void attachSectionFragments() {
        if (containerViewIds != null) {
            childFragments.clear();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
    
            int index = 0;
            for(ArrayList<Book>rurubuList : bookTypeMap.values()) {
                RurubuRowFragment fragment = RurubuRowFragment.newInstance(rurubuList);
                childFragments.add(fragment);
                ft.replace(containerViewIds[index], fragment);
                index++;
            }
            ft.commit();
        }
    }

    private void applySelectedBookToFragments() {
        if (selectedBook != null && childFragments != null) {
            for (AbstractThumbnailFragment fragment : childFragments) {
                fragment.updateView(selectedBook);
            }
        }
    }
    
    /**
     * Works directly on the list each fragment returns. A selection found at index 4 moves to 0,
     * and updateContents is told positions 0 to 5 changed, covering every book that shifted.
     */
    private void reorderSelectedBookInFragments() {
        if (childFragments != null && selectedBook != null) {
            for(RurubuRowFragment fragment : childFragments) {
                ArrayList<Book> rurubuList = fragment.getBooks();
                if (rurubuList != null) {
                    int selectedIndex = findSelectedBookIndex(rurubuList);
                    if (selectedIndex != -1) {
                        moveSelectedBookToFront(rurubuList, selectedIndex);
                        fragment.updateContents(rurubuList, 0, selectedIndex + 1);
                    }
                }
                
            }
        }
    }

    /**
     * On API 17 and above the framework supplies the id. Otherwise it counts up from
     * lastGeneratedViewId until findViewById finds no view with that id. Containers given ids
     * earlier in the same pass are already in the layout, so they are skipped.
     */
    private int newViewId() {
        int newId = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            newId = View.generateViewId();
        } else {
            boolean hasDuplicateViewId = false;
            do {
                lastGeneratedViewId++;
                View v = findViewById(lastGeneratedViewId);
                hasDuplicateViewId = !(v == null);
            } while (hasDuplicateViewId);
            newId = lastGeneratedViewId;
        }
        return newId;
    }
    
    @Override
    public void onItemClick(View view, AbstractContent content) {
        // Stored before delegating so onResume can reorder the rows later; the cast assumes row
        // content is always a Book.
        selectedBook = (Book)content;
        BusinessLogic.onContentsTap(this, content);
    }
    
    @Override
    public void onAgreeSelected(AbstractContent content) {
        selectedBook = (Book)content;
        BusinessLogic.onContentsTap(this, selectedBook);
    }
    
    @Override
    public void onModelChanged(ContentCatalog catalog) {
        // Ignores updates after finish starts and catalogs that are null or empty; topics are
        // updated even while paused.
        if (!isFinishing()) {
            if (catalog != null && catalog.getAllContents() != null && !catalog.getAllContents().isEmpty()) {
                topics = catalog.getPinnedTopics();
                if (paused) {
                    pendingBooks = catalog.getBooks();
                    pendingBooksUpdate = true;
                } else {
                    loadBooks(catalog.getBooks());
                }
            }
        }
    }
    
    @Override
    public void onTermsAgreed() {
        BusinessLogic.onContentsTap(this, selectedBook);
    }

    @Override
    public ArrayList<Topic> getTopics() {
        return topics;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Column count depends on display width, so a change rebuilds rows now or, if paused, in
        // onResume.
        if (paused) {
            configChangedWhilePaused = true;
        } else {
            refreshLayout();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before any other setup and removed only in onDestroy, so updates arrive for
        // the whole lifetime, including while paused.
        ModelChangeNotifier.getInstance().addListener(this);

        AppLog.info(TAG, "onCreate IN: " + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rurubu_corner);
        findViewById(R.id.btn_close_imageView).setOnClickListener(new RurubuCornerCloseListener(this));
        findViewById(R.id.btn_jtb_imageView).setOnClickListener(new RurubuSiteOpenListener(this));

        ArrayList<Book> rurubuList = getIntent().getParcelableArrayListExtra(RurubuCornerActivity.RURUBU_LIST_EXTRA_KEY);
        topics = getIntent().getParcelableArrayListExtra(RurubuCornerActivity.SHOW_ON_SETTING_LIST_EXTRA_KEY);

        // With a null or empty list the content area is hidden and containerViewIds stays null.
        if(rurubuList == null) {
            AppLog.error(TAG, "rurubuList == null");
            findViewById(R.id.rurubu_corner_contents).setVisibility(View.GONE);
        } else if(rurubuList.isEmpty()) {
            AppLog.error(TAG, "rurubuList.isEmpty()");
            findViewById(R.id.rurubu_corner_contents).setVisibility(View.GONE);
        } else {
            loadBooks(rurubuList);
        }

        pendingBooksUpdate = false;

        AppLog.info(TAG, "onCreate OUT: " + System.currentTimeMillis());
        
        // Phones are locked to portrait; tablets may rotate.
        if (!SpecChecker.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    
    @Override
    protected void onDestroy() {
        ModelChangeNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
        // Pending books are loaded first, then a pending configuration change rebuilds the rows
        // again with the current display size.
        if (pendingBooksUpdate) {
            loadBooks(pendingBooks);
        }
        pendingBooksUpdate = false;
        if (configChangedWhilePaused) {
            refreshLayout();
        }
        configChangedWhilePaused = false;
        
        // Runs on every resume, using the fragments from the most recent attachSectionFragments.
        applySelectedBookToFragments();
        reorderSelectedBookInFragments();
    }
}
