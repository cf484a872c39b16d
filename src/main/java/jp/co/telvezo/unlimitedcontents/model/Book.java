/*
 * Book content that adds a last-read page count and a binding value to the base fields. The page
 * count is loaded lazily from BookReadStateFacade and cached. The same read-state lookup decides
 * whether the book still counts as new. Both extra fields are appended to the Parcel after the
 * base fields.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.telvezo.unlimitedcontents.database.BookReadStateFacade;

public class Book extends AbstractContent {

    /**
     * シリアライズするためのフィールドです
     */
    public static final Parcelable.Creator<Book> CREATOR
            = new BookCreator();

    /**
     * ビルダーContainerクラスオブジェクトを生成します<br />
     *
     * @see jp.co.telvezo.unlimitedcontents.model.BookContainer
     */
    public static BookContainer builder() {
        return new BookContainer();
    }

    /**
     * -1 means not yet loaded; getPageCount replaces it on the first call.
     */
    private long pageCount = -1L;
    private int bind = 0;

    /**
     * ページ数を未取得状態で初期化します
     */
    public Book() {
        pageCount = -1L;
    }

    protected Book(Parcel parcel) {
        // Base fields are read first, then pageCount and bind, in the order writeToParcel appends
        // them.
        super(parcel);

        // pageCount
        this.setPageCount(parcel.readLong());

        // bind
        this.setBind(parcel.readInt());

    }

    /**
     * 最後に開いたのキャッシュページ数を取得します
     *
     * @return
     */
    public long getCachedPageCount() {
        return this.pageCount;
    }

    /**
     * 最後に開いたページ数を取得します
     *
     * @return
     */
    public long getPageCount() {

        // ページ数が既に取られているか
        if (this.pageCount < 0) {
            // Runs only while the count is negative. With no read state the count becomes 0,
            // otherwise the last-read value, such as 12. Either way it is no longer negative, so
            // later calls skip the lookup.
            BookReadState bookReadState = BookReadStateFacade.getInstance()
                    .getBookReadState(this);
            this.pageCount = bookReadState != null
                    ? bookReadState.getLastRead() : 0;
        }

        return this.pageCount;
    }

    /**
     * 書籍の綴実態を取得します<br />
     *
     * @return 書籍の綴実態
     */
    public int getBind() {
        return this.bind;

    }

    /**
     * ページ数を設定します
     *
     * @param pageCount
     */
    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * 書籍の綴実態を設定します<br />
     *
     * @param bind 書籍の綴実態
     */
    public void setBind(int bind) {
        this.bind = bind;
    }


    /**
     * 書籍が一緒かです<br />
     * ContentIDだけで書籍成否を判断します<br />
     *
     * @param book 書籍オブジェクト
     * @return 判断結果
     */
    public boolean isSameBook(Book book) {
        // contentIdの一致性で見る
        return this.getContentId().equals(book.getContentId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNew() {
        // 読書状態が未登録の場合のみ新着扱いとする
        return super.isNew() && BookReadStateFacade.getInstance().getBookReadState(this) == null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContentType getContentType() {
        return ContentType.Book;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Writes the cached value rather than calling getPageCount, so parcelling never triggers a
        // read-state lookup and an unloaded -1 survives the round trip.
        parcel.writeLong(this.getCachedPageCount());
        parcel.writeInt(this.getBind());
    }

}
