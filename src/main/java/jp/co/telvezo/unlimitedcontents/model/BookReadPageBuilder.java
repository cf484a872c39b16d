/*
 * Fluent builder for BookReadPage: each setter stores one value and returns this builder, and
 * build passes id, contentId, pageFlags, lastSendDate and readCount to the package-private
 * constructor in that order. Fields never set arrive as null for id and both strings and as 0 for
 * contentId and readCount, and each build call makes a new instance.
 */
package jp.co.telvezo.unlimitedcontents.model;

public class BookReadPageBuilder {
    private Long id;
    private int contentId;
    private String pageFlags;
    private String lastSendDate;
    private int readCount;

    BookReadPageBuilder() {
    }

    public BookReadPage build() {
        return new BookReadPage(id, contentId, pageFlags, lastSendDate, readCount);
    }

    public BookReadPageBuilder contentId(int contentId) {
        this.contentId = contentId;
        return this;
    }

    public BookReadPageBuilder id(Long id) {
        this.id = id;
        return this;
    }

    public BookReadPageBuilder pageFlags(String pageFlags) {
        this.pageFlags = pageFlags;
        return this;
    }

    public BookReadPageBuilder readCount(int readCount) {
        this.readCount = readCount;
        return this;
    }

    public BookReadPageBuilder lastSendDate(String lastSendDate) {
        this.lastSendDate = lastSendDate;
        return this;
    }

    public String toString() {
        return "BookReadPage.BookReadPageBuilder(id=" + this.id + ", contentId=" + this.contentId + ", pageFlags=" + this.pageFlags + ", lastSendDate=" + this.lastSendDate + ", readCount=" + this.readCount + ")";
    }
}
