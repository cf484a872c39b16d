/*
 * Shows a list of books in a single horizontal row, giving AbstractThumbnailFragment the book
 * layouts, view ids and loading placeholder. The book list travels through the fragment arguments:
 * newInstance stores it under the key "books", and onCreate reads it back before the base class
 * builds the adapter.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.adapter.ContentItem;
import jp.co.telvezo.unlimitedcontents.model.Book;

/**
 * Booksを表示するフラグメント
 *
 */
public class BooksFragment extends AbstractThumbnailFragment {
    /**
     * Serves as the key for the book list in the argument bundle.
     */
    private static final String TAG = "books";
    /**
     * Booksフラグメントを生成する<br>
     * @param books
     * @return フラグメントのインスタンス(BooksFragment)
     */
    public static BooksFragment newInstance(ArrayList<Book> books) {
        BooksFragment fragment = new BooksFragment();
        
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(TAG, books);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ArrayList<Book> books;

    @Override
    protected int getLayoutId() {
        return R.layout.books_fragment;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.books_recycler_view;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // One span laid out horizontally gives a single scrolling row.
        return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.book;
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
        Bundle bundle = super.getArguments();
        // Requires the arguments set by newInstance; a fragment created any other way has no
        // bundle to read from here.
        books = bundle.getParcelableArrayList(TAG);
    }
}
