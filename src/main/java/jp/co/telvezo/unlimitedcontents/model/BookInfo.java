/*
 * Per-book page image data stored in the book_infos table. It holds a content id, printf-style
 * main and thumbnail URL templates, a page count, a BindType and an update time. Identity rests
 * entirely on the database id, which equals, hashCode and isNew all read and which is null for an
 * unsaved info. The column constants name the keys toContentValues writes. The Parcel constructor
 * reads fields in the order writeToParcel writes them.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class BookInfo implements Parcelable {

    /**
     * BookInfoのテーブル名です
     */
    public static final String TABLE_NAME = "book_infos";

    /**
     * Primary key column. toContentValues never includes it, so inserts and updates built from
     * this object do not set the key.
     */
    public static final String ID_COLUMN = "_id";

    public static final String CONTENT_ID_COLUMN = "content_id";

    public static final String BOOK_MAIN_URL_COLUMN = "book_main_url";

    public static final String BOOK_THUMBNAIL_URL_COLUMN = "book_thumbnail_url";

    public static final String BOOK_PAGE_NUM_COLUMN = "book_page_num";

    public static final String BOOK_BIND_COLUMN = "book_bind";

    public static final String UPDATED_AT_COLUMN = "updated_at";

    private static final String LEFT_VALUE = "left";

    public static final Parcelable.Creator<BookInfo> CREATOR = new BookInfoCreator();

    /**
     * Database row id. Null means not yet saved (isNew), and two infos with null ids are equal to
     * each other.
     */
    private Long id;

    private int contentId;

    private String mainUrl;

    private String thumbnailUrl;

    private int pageNum;

    private BindType bind;

    private Date updatedAt;

    /**
     * Reads fields in writeToParcel's order and turns the bind int back into a BindType with
     * BindType.fromValue. writeToParcel unboxes id through writeLong, so only an info with a
     * non-null id can be parcelled.
     */
    BookInfo(Parcel parcel) {

        // id
        this.setId(parcel.readLong());

        // contentId
        this.setContentId(parcel.readInt());

        // mainUrl
        this.setMainUrl(parcel.readString());

        // thumbnailUrl
        this.setThumbnailUrl(parcel.readString());

        // pageNum
        this.setPageNum(parcel.readInt());

        // bind
        this.setBind(BindType.fromValue(parcel.readInt()));

        // updated_at
        this.setUpdatedAt(new Date(parcel.readLong()));

    }

    /**
     * 各値を指定してBookInfoを構築します<br />
     *
     * @param id        id
     * @param mainUrl   書籍のメインURL
     * @param pageCount ページ数
     * @param bind      書籍綴
     */
    public BookInfo(
            Long id,
            int contentId,
            String mainUrl,
            String thumbnailUrl,
            int pageCount,
            BindType bind,
            Date updatedAt) {

        // Each argument goes through its plain setter. A null bind or updatedAt is accepted here
        // but makes toContentValues and writeToParcel throw.
        this.setId(id);
        this.setContentId(contentId);
        this.setMainUrl(mainUrl);
        this.setThumbnailUrl(thumbnailUrl);
        this.setPageNum(pageCount);
        this.setBind(bind);
        this.setUpdatedAt(updatedAt);
    }

    /**
     * BookInfoのビルダーを取得します<br />
     *
     * @return ビルダー
     */
    public static BookInfoBuilder builder() {
        return new BookInfoBuilder();

    }

    /**
     * IDを取得します<br />
     *
     * @return ID
     */
    public Long getId() {
        return this.id;

    }

    /**
     * IDを設定します<br />
     *
     * @param id ID
     */
    public void setId(Long id) {
        this.id = id;

    }

    /**
     * コンテントIDを取得します<br />
     *
     * @return コンテントID
     */
    public int getContentId() {
        return this.contentId;
    }

    /**
     * コンテントIDを設定します<br />
     *
     * @param contentId コンテントID
     */
    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    /**
     * mainUrlを取得します<br />
     *
     * @return mainUrl
     */
    public String getMainUrl() {
        return this.mainUrl;

    }

    /**
     * mainUrlを設定します<br />
     *
     * @param mainUrl string
     */
    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;

    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * ページ数を取得します<br />
     *
     * @return ページ数
     */
    public int getPageNum() {
        return this.pageNum;

    }

    /**
     * ページ数を設定します
     *
     * @param pageNum ページ数
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * メインURLのフォーマットにページ番号を当てはめてページ画像URLを生成する<br />
     *
     * @param page ページ
     * @return route
     */
    public String formatMainUrl(int page) {
        // mainUrl is used as a format string with the page as its argument: "p%03d.jpg" with page
        // 7 gives "p007.jpg". A template with no placeholder comes back unchanged, and a
        // non-integer conversion such as %f throws IllegalFormatConversionException.
        return String.format(getMainUrl(), page);
    }

    /**
     * サムネイルURLのフォーマットにページ番号を当てはめてページ画像URLを生成する<br />
     *
     * @param page ページ
     * @return route
     */
    public String formatThumbnailUrl(int page) {
        // Same templating as formatMainUrl, applied to thumbnailUrl.
        return String.format(getThumbnailUrl(), page);
    }


    /**
     * 書籍の綴実態を取得します<br />
     *
     * @return 書籍の綴実態
     */
    public BindType getBind() {
        return this.bind;

    }

    /**
     * 書籍の綴実態を設定します<br />
     *
     * @param bind 実態
     */
    public void setBind(BindType bind) {
        this.bind = bind;

    }

    /**
     * updatedAtを取得します<br />
     *
     * @return updatedAt
     */
    public Date getUpdatedAt() {
        return this.updatedAt;

    }

    /**
     * updatedAtを設定します<br />
     *
     * @param updatedAt updatedAt
     */
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;

    }

    /**
     * 未保存の状態かです<br />
     * IDの内容により判断します<br />
     *
     * @return 未保存ならtrue
     */
    public boolean isNew() {
        // True only while id is null; updatedAt plays no part.
        return this.id == null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object object) {
        // 自身が同じ
        if (object == this) {
            return true;
        }

        // 対象がnull
        if (object == null) {
            return false;
        }

        // BookInfo型でない
        if (!(object instanceof BookInfo)) {
            return false;
        }

        // キャストする
        BookInfo another = (BookInfo) object;

        // 自身のIDがnull and 別のIDがnull
        if (this.id == null) {
            // Both ids null counts as equal, so any two unsaved BookInfo objects are equal
            // regardless of their URLs or page counts.
            if (another.id != null) { // nullではない
                return false;
            }
        } else { // 変数にnull以外が代入されている
            if (another.id == null) { // 別のIDがnull (1つしかnullの状態)
                return false;
            }
            // IDの値に差がある場合
            if (this.id.compareTo(another.id) != 0) {
                // Compared with Long.compareTo, so two distinct Long objects both holding 5 still
                // match.
                return false;
            }
        }

        // IDが一致している
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves. Id 5 gives 31 * 17 +
        // 5 = 532, and a null id gives 527, so all unsaved infos share one hash, in step with
        // equals.
        int result = 17;
        result = 31
                * result
                + (id != null ? (int) (id ^ (id >>> 32))
                : 0);
        return result;
    }

    /**
     * プロパティの値すべてを格納した状態のContentValuesオブジェクトを生成します<br />
     *
     * @return コンテンツ値オブジェクト
     */
    public ContentValues toContentValues() {
        // Writes every column except _id. bind is stored as BindType.getValue() and updatedAt as
        // epoch milliseconds, so both must be non-null.
        ContentValues values = new ContentValues();
        values.put(BookInfo.CONTENT_ID_COLUMN, this.getContentId());
        values.put(BookInfo.BOOK_MAIN_URL_COLUMN, this.getMainUrl());
        values.put(BookInfo.BOOK_THUMBNAIL_URL_COLUMN, this.getThumbnailUrl());
        values.put(BookInfo.BOOK_PAGE_NUM_COLUMN, this.getPageNum());
        values.put(BookInfo.BOOK_BIND_COLUMN,
                this.getBind().getValue());
        values.put(BookInfo.UPDATED_AT_COLUMN, this.getUpdatedAt().getTime());
        return values;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // id
        parcel.writeLong(this.getId());

        // contentId
        parcel.writeInt(this.getContentId());

        // mainUrl
        parcel.writeString(this.getMainUrl());

        // thumbnailUrl
        parcel.writeString(this.getThumbnailUrl());

        // pageNum
        parcel.writeInt(this.getPageNum());

        // bind
        parcel.writeInt(this.getBind().getValue());

        // updatedAt
        parcel.writeLong(this.getUpdatedAt().getTime());

    }
}
