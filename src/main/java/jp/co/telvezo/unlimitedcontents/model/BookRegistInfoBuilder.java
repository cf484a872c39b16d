/*
 * Fluent builder for BookRegistInfo: each setter stores one value and returns this builder, and
 * build passes id, contentCode, favorite and bookmarks to the package-private constructor. Unset
 * values arrive as null or false, and a null bookmarks string is passed on unchanged with no
 * default text supplied here.
 */
package jp.co.telvezo.unlimitedcontents.model;

public class BookRegistInfoBuilder {
    private Long id;
    private String contentCode;
    private boolean favorite;
    private String bookmarks;

    BookRegistInfoBuilder() {
    }

    public BookRegistInfo build() {
        return new BookRegistInfo(id, contentCode, favorite, bookmarks);
    }

    public BookRegistInfoBuilder id(Long id) {
        this.id = id;
        return this;
    }

    public BookRegistInfoBuilder contentCode(String contentCode) {
        this.contentCode = contentCode;
        return this;
    }

    public BookRegistInfoBuilder favorite(boolean favorite) {
        this.favorite = favorite;
        return this;
    }

    public BookRegistInfoBuilder bookmarks(String bookmarks) {
        this.bookmarks = bookmarks;
        return this;
    }

    public String toString() {
        return "BookRegistInfo.BookRegistInfoBuilder(id=" + this.id + ", contentCode=" + this.contentCode + ", favorite=" + this.favorite + ", bookmarks=" + this.bookmarks + ")";
    }
}
