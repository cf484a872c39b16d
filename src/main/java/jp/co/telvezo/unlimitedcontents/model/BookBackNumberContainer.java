/*
 * A Book that groups several issues of a back-number series into one catalogue entry. After books
 * are added, sortByNumber orders them with BookBackNumberComparator and copies the first issue's
 * fields onto the container. The page count is the largest across issues, and isSameBook matches
 * any member. parseBackNumber turns an issue label into a yyyyMMdd string. The member list is
 * parcelled after all Book fields.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.telvezo.unlimitedcontents.error.InternalException;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;
import org.apache.commons.lang3.StringUtils;

public class BookBackNumberContainer extends Book {

    /**
     * シリアライズするためのフィールドです
     */
    public static final Parcelable.Creator<BookBackNumberContainer> CREATOR
            = new BookBackNumberContainerCreator();

    /**
     * Member issues, kept in insertion order until sortByNumber runs. getBooks exposes this same
     * list, so changes made by callers show up here.
     */
    private List<Book> books = new ArrayList<Book>();

    public BookBackNumberContainer() {

    }

    BookBackNumberContainer(Parcel parcel) {
        super(parcel);

        // The list is read with Book's class loader so its elements can be rebuilt. If the class
        // cannot be found, the failure is rethrown as an InternalException.
        try {
            books = parcel.readArrayList(Class
                    .forName("jp.co.telvezo.unlimitedcontents.model.Book")
                    .getClassLoader());
        } catch (ClassNotFoundException ce) {
            // クラスが見つからない場合は内部例外とする
            throw new InternalException("[001]");
        }
    }

    /**
     * Bookを元に自身のフィールドに代入します<br />
     * providerNameはコピーしません<br />
     *
     * @param book コピー元の書籍
     */
    private void copyFrom(Book book) {
        // Private overload taking a Book, so it does not replace AbstractContent.copyFrom. Besides
        // providerName, it also leaves the container's resourceId, pageCount and bind untouched.
        this.setRowId(book.getRowId());
        this.setId(book.getId());
        this.setText(book.getText());
        this.setReport(book.getReport());
        this.setCategoryId(book.getCategoryId());
        this.setCategoryName(book.getCategoryName());
        this.setTabName(book.getTabName());
        this.setRecommend(book.getRecommend());
        this.setApplyUrl(book.getApplyUrl());
        this.setDisableInstallMessage(book.getDisableInstall());
        this.setDisableExecute(book.getDisableExecute());
        this.setDisableInstall(book.getHiddenCatalog());
        this.setHiddenCatalogMessage(book.getHiddenCatalogMessage());
        this.setConsentAgreement(book.getConsentAgreement());
        this.setContentVersion(book.getContentVersion());
        this.setDownloadUrl(book.getDownloadUrl());
        this.setUriScheme(book.getUriScheme());
        this.setUriSchemeKey(book.getUriSchemeKey());
        this.setDocsContentId(book.getDocsContentId());
        this.setUpdatedAt(book.getUpdatedAt());
        this.setContentCode(book.getContentId());
        this.setAgreement(book.isAgreement());
    }

    /**
     * バックナンバー文字列をyyyyMMdd形式の文字列へ変換します<br />
     * 最後の改行以降のみを対象とし、「年」「月または季節(春夏秋冬)」「日」の数値を抽出します<br />
     * 季節は春⇒3、夏⇒6、秋⇒9、冬⇒12月として扱います<br />
     * 解析できない場合は"19700101"を返します<br />
     *
     * @param backNumber バックナンバー
     * @return yyyyMMdd形式の文字列
     */
    protected static String parseBackNumber(String backNumber) {
        // "2015年3月10日号" gives year 2015, month 3 from group 3 and day 10 from group 8, so the
        // result is "20150310". "2016年春号" matches the spring group and gives "20160301". For a
        // label whose last line is 2015年3月10日号, only that line is parsed. Missing parts fall back
        // to year 1970, month 1 and day 1.
        String yyyymmdd;

        // 長さが存在しない場合には1970年1月1日です
        if (StringUtils.isBlank(backNumber)) {
            yyyymmdd = "19700101";
        } else {

            // 最後の改行以降のみ対象とする
            int lastLfPoint = backNumber.lastIndexOf("\n");
            backNumber = lastLfPoint != -1 ? backNumber.substring(lastLfPoint + 1) : backNumber;

            // 正規表現パターンを作成する
            Pattern pattern = Pattern
                    .compile("^(\\d+)?(.?(\\d+)|.?(春)|.?(夏)|.?(秋)|.?(冬))?.?(\\d+)?.?号?");

            // 正規表現マッチャを生成する
            final Matcher backNumberMatcher = pattern.matcher(backNumber);
            if (backNumberMatcher == null) {
                yyyymmdd = "19700101";
            } else if (!backNumberMatcher.find()) {
                yyyymmdd = "19700101";
            } else if (backNumberMatcher.groupCount() < 8) {
                yyyymmdd = "19700101";
            } else {

                // グループからデータを索引する
                String yearStr = backNumberMatcher.group(1);
                String monthStr = backNumberMatcher.group(2);
                String datStr = backNumberMatcher.group(8);

                // yyyy年へ変換する
                int yyyy = !StringUtils.isBlank(yearStr) ? AppUtils.parseInt(yearStr, 1970) : 1970;

                // Month stays 1 unless group 2 matched. A digit month in group 3 takes precedence
                // over the season groups 4 to 7.
                int mm = 1;
                if (!StringUtils.isBlank(monthStr)) {
                    String monthNumberStr = backNumberMatcher.group(3);
                    if (!StringUtils.isBlank(monthNumberStr)) {
                        mm = AppUtils.parseInt(monthNumberStr, 1);
                    } else {
                        String haruStr = backNumberMatcher.group(4);
                        String natsuStr = backNumberMatcher.group(5);
                        String akiStr = backNumberMatcher.group(6);
                        String fuyuStr = backNumberMatcher.group(7);
                        if (!StringUtils.isBlank(haruStr)) {
                            mm = 3;
                        } else if (!StringUtils.isBlank(natsuStr)) {
                            mm = 6;
                        } else if (!StringUtils.isBlank(akiStr)) {
                            mm = 9;
                        } else if (!StringUtils.isBlank(fuyuStr)) {
                            mm = 12;
                        }
                    }
                }

                int dd = !StringUtils.isBlank(datStr) ? AppUtils.parseInt(datStr, 1) : 1;
                // Each part is zero-padded, so year 2015, month 3 and day 5 give "20150305". A
                // value wider than its field, such as year 20151, is not truncated and lengthens
                // the string.
                yyyymmdd = String.format("%04d", yyyy)
                        + String.format("%02d", mm) + String.format("%02d", dd);
            }
        }
        return yyyymmdd;
    }

    /**
     * 各冊のページ数の大きい数で集計値を算出します<br />
     *
     * @return
     */
    @Override
    public long getPageCount() {
        // Starts at -1, so an empty container reports -1. Each member's getPageCount may trigger
        // its own lazy read-state lookup. Members at 12, 40 and 0 give 40. The container's own
        // cached pageCount is ignored.
        long pageCount = -1L;
        for (Book book : books) {
            // ブックのページ数がより大きければそれを採用する
            long bookPageCount = book.getPageCount();
            pageCount = pageCount < bookPageCount ? bookPageCount : pageCount;
        }
        return pageCount;
    }

    /**
     * 各冊をバックナンバー順にソートし、先頭の一冊の情報を自身に反映します<br />
     */
    public BookBackNumberContainer sortByNumber() {
        // ブックリストが存在しない場合には例外を投げる
        if (this.books == null) {
            // After this check the list is sorted and its first book copied onto the container, so
            // an empty list fails with IndexOutOfBoundsException.
            throw new IllegalStateException();
        }

        // ソートする
        Collections.sort(this.books, new BookBackNumberComparator(this));

        // 自身のフィールドに最初の一冊の情報を含める
        this.copyFrom(this.books.get(0));

        // Returns itself so the call can be chained after the container is built.
        return this;
    }

    /**
     * サイズを取得します
     *
     * @return サイズ
     */
    public int size() {
        return this.books.size();

    }

    /**
     * 各冊を取得します
     *
     * @return 各冊リスト
     */
    public List<Book> getBooks() {
        return this.books;

    }

    /**
     * 書籍が一緒かです<br />
     * ContentIDだけで書籍成否を判断します<br />
     *
     * @param book 書籍オブジェクト
     * @return 判断結果
     */
    @Override
    public boolean isSameBook(Book book) {
        // 各冊をそれぞれスキャンして自身のオブジェクト内に含まれているかどうかを判断する
        for (Book anotherBook : this.books) {
            // Delegates to Book.isSameBook for each member, which compares content codes; an empty
            // container never matches.
            if (anotherBook.isSameBook(book)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 書籍を追加します<br />
     *
     * @param book 書籍
     */
    public void addBook(Book book) {
        // No duplicate check, so the same book added twice counts twice in size, sorting and the
        // parcel.
        this.books.add(book);

    }

    /**
     * 書籍を指定してリターンします<br />
     *
     * @param index インデックス
     * @return 書籍
     */
    public Book getBook(int index) {
        return this.books.get(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContentType getContentType() {
        // Reporting Book makes equals accept plain Book instances with the same numeric id, and
        // the reverse.
        return ContentType.Book;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written after the Book fields so the Parcel constructor reads those first and this list
        // last.
        parcel.writeList(books);
    }

}
