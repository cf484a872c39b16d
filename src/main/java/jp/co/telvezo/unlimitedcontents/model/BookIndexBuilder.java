/*
 * Fluent builder for BookIndex: each setter stores one value and returns the builder, and build
 * passes id, contentId and page to the package-private constructor, with unset fields arriving as
 * null or 0.
 */
package jp.co.telvezo.unlimitedcontents.model;

public class BookIndexBuilder {
    private Long id;
    private int contentId;
    private int page;

    BookIndexBuilder() {
    }

    public BookIndex build() {
        return new BookIndex(id, contentId, page);
    }

    public BookIndexBuilder contentId(int contentId) {
        this.contentId = contentId;
        return this;
    }

    public BookIndexBuilder id(Long id) {
        this.id = id;
        return this;
    }

    public BookIndexBuilder page(int page) {
        this.page = page;
        return this;
    }

    public String toString() {
        return "BookIndex.BookIndexBuilder(id=" + this.id + ", contentId=" + this.contentId + ", page=" + this.page + ")";
    }
}
