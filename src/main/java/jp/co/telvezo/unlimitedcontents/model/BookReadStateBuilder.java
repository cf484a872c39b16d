/*
 * Fluent builder for BookReadState: each setter records one value and returns this builder, and
 * build hands id, contentId, progress, lastRead and deleteFlag to the package-private constructor.
 * Fields left unset arrive as a null id, 0 for the numbers and false for deleteFlag, so a builder
 * never given an id yields an instance that isNew reports as unsaved.
 */
package jp.co.telvezo.unlimitedcontents.model;

public class BookReadStateBuilder {
    private Long id;
    private int contentId;
    private int progress;
    private long lastRead;
    private boolean deleteFlag;

    BookReadStateBuilder() {
    }

    public BookReadState build() {
        return new BookReadState(id, contentId, progress, lastRead, deleteFlag);
    }

    public BookReadStateBuilder id(Long id) {
        this.id = id;
        return this;
    }

    public BookReadStateBuilder deleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
        return this;
    }

    public BookReadStateBuilder contentId(int contentId) {
        this.contentId = contentId;
        return this;
    }

    public BookReadStateBuilder lastRead(long lastRead) {
        this.lastRead = lastRead;
        return this;
    }

    public BookReadStateBuilder progress(int progress) {
        this.progress = progress;
        return this;
    }

    public String toString() {
        return "BookReadState.BookReadStateBuilder(id=" + this.id + ", contentId=" + this.contentId + ", progress=" + this.progress + ", lastRead=" + this.lastRead + ", deleteFlag=" + this.deleteFlag + ")";
    }
}
