/*
 * Supplies AbstractThumbnailFragment with the layout, item views, placeholder and a grid layout
 * manager for a list of Book items. newInstance stores the books in the argument Bundle under
 * BOOKS_KEY. onCreate reads them back into the books field, which both getContents and getBooks
 * return. Before onCreate runs, both of these return null.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.adapter.ContentItem;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

public class RurubuRowFragment extends AbstractThumbnailFragment {

    private static final String TAG2 = "RurubuRowFragment";

    /**
     * Bundle key shared by newInstance and onCreate; both must use the same key.
     */
    protected static final String BOOKS_KEY = "KEY_BOOKS";

    private ArrayList<Book> books;

    public static RurubuRowFragment newInstance(ArrayList<Book> books) {
        RurubuRowFragment RurubuRowFragment = new RurubuRowFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(BOOKS_KEY, books);
        RurubuRowFragment.setArguments(args);
        return RurubuRowFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rurubus_fragment;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The column count fills the display width with as many thumbnails as fit.
        Point p = AppUtils.getDisplaySize(getActivity());
        int thumbnailWidth = getResources().getDimensionPixelSize(R.dimen.content_thumbnails_grid_width);
        // Integer division rounds down. For example, a 1080 px display with 320 px thumbnails
        // gives 3 columns. A thumbnail wider than the display gives 0, which GridLayoutManager
        // rejects.
        return new GridLayoutManager(getActivity(), p.x / thumbnailWidth);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rurubu_book;
    }

    @Override
    protected int getItemImageId() {
        return R.id.book_imageView;
    }

    @Override
    protected int getItemTextId() {
        return R.id.book_textView;
    }

    @Override
    protected Collection<? extends ContentItem> getContents() {

        // This is the list read in onCreate, not a copy.
        return books;
    }

    @Override
    protected int getPlaceholderId() {
        return R.drawable.icon_book_loarding;
    }

    public ArrayList<Book> getBooks() {
        return books;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected to come from newInstance; without BOOKS_KEY this is null and the
        // log line below throws NullPointerException.
        books = getArguments().getParcelableArrayList(BOOKS_KEY);
        AppLog.debug(TAG2, "onCreate: " + books.size());
    }
}
