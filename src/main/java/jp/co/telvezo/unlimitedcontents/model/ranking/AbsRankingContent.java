/*
 * Base for ranked list items: holds a rank and a Book and presents them as a ContentItem,
 * delegating id, URL, text, content id and content to the book and showing the rank as the badge
 * count. Its parcel form is the rank int followed by the book; subclasses append their own fields
 * after calling this class's writer and Parcel constructor.
 */
package jp.co.telvezo.unlimitedcontents.model.ranking;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.telvezo.unlimitedcontents.adapter.ContentItem;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;

public abstract class AbsRankingContent implements Parcelable, ContentItem {
    private int rank;
    private Book book;

    protected AbsRankingContent(int rank, Book book) {
        this.rank = rank;
        this.book = book;
    }

    protected AbsRankingContent(Parcel in) {
        // Reads in the order writeToParcel writes, rank first and then the Book, so the two
        // methods must change together.
        setRank(in.readInt());
        setBook(in.readParcelable(Book.class.getClassLoader()));
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    @Override
    public boolean isResource() {
        return false;
    }

    @Override
    public int getResourceId() {
        return -1;
    }

    @Override
    public int getId() {
        // This and the other delegating getters dereference getBook(), so the book must be
        // non-null when they are called.
        return getBook().getId();
    }

    @Override
    public String getUrl() {
        return getBook().getUrl();
    }

    @Override
    public String getText() {
        return getBook().getText();
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public String getContentId() {
        return getBook().getContentId();
    }

    @Override
    public AbstractContent getContent() {
        return getBook();
    }

    @Override
    public int getBadgeCount() {
        // The rank doubles as the badge number, e.g. rank 3 shows a badge of 3.
        return rank;
    }

    public Book getBook() {
        return book;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes getBadgeCount(), which here is the rank; a subclass overriding getBadgeCount
        // would change what the Parcel constructor reads back as the rank.
        dest.writeInt(getBadgeCount());
        dest.writeParcelable(getBook(), flags);
    }
}
