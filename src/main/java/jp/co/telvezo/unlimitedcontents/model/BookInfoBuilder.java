/*
 * Fluent builder that collects the seven BookInfo values and passes them, in constructor order, to
 * a new BookInfo on build. Each setter overwrites one field and returns the same builder, so calls
 * chain in any order and the last value wins. Fields never set reach BookInfo as null (id, both
 * URLs, bindType, updatedAt) or 0 (contentId, pageNum).
 */
package jp.co.telvezo.unlimitedcontents.model;

import java.util.Date;

public class BookInfoBuilder {
    private Long id;
    private int contentId;
    private String mainUrl;
    private String thumbnailUrl;
    private int pageNum;
    private BindType bindType;
    private Date updatedAt;

    BookInfoBuilder() {
    }

    /**
     * Each call creates a new BookInfo from the current values, so one builder can produce several
     * instances, and later setter calls do not reassign fields of ones already built.
     */
    public BookInfo build() {
        return new BookInfo(id, contentId, mainUrl, thumbnailUrl, pageNum, bindType, updatedAt);
    }

    public BookInfoBuilder contentId(int contentId) {
        this.contentId = contentId;
        return this;
    }

    public BookInfoBuilder id(Long id) {
        this.id = id;
        return this;
    }

    public BookInfoBuilder mainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
        return this;
    }

    public BookInfoBuilder updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public BookInfoBuilder bindType(BindType bindType) {
        this.bindType = bindType;
        return this;
    }

    public BookInfoBuilder pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public BookInfoBuilder thumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        return this;
    }

    public String toString() {
        return "BookInfo.BookInfoBuilder(id=" + this.id + ", contentId=" + this.contentId + ", mainUrl=" + this.mainUrl + ", thumbnailUrl=" + this.thumbnailUrl + ", pageNum=" + this.pageNum + ", bindType=" + this.bindType + ", updatedAt=" + this.updatedAt + ")";
    }
}
