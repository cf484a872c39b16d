/*
 * Fluent builder collecting the five BannerInfo fields; each setter returns the same builder, and
 * build() passes the current values, null or 0 where unset, to the BannerInfo constructor. Its
 * constructor is package-private, so code outside the package obtains it through
 * BannerInfo.builder().
 */
package jp.co.telvezo.unlimitedcontents.model;

import java.util.Date;

/**
 * バナー情報 ビルダー
 *
 */
public class BannerInfoBuilder {

    private Long rowId;

    private int contentId;

    private String url;

    private BannerType type;

    private Date updatedAt;

    BannerInfoBuilder() {
    }

    /**
     * Each call creates a new BannerInfo from the builder's current state, so one builder can
     * produce several instances.
     */
    public BannerInfo build() {
        return new BannerInfo(rowId, contentId, url, type, updatedAt);
    }

    public BannerInfoBuilder updatedAt(Date value) {
        this.updatedAt = value;
        return this;
    }

    public BannerInfoBuilder rowId(Long value) {
        this.rowId = value;
        return this;
    }


    public BannerInfoBuilder url(String value) {
        this.url = value;
        return this;
    }

    public BannerInfoBuilder type(BannerType value) {
        this.type = value;
        return this;
    }

    public BannerInfoBuilder contentId(int valueArg) {
        this.contentId = valueArg;
        return this;
    }

    @Override
    public String toString() {
        return "BannerInfo.BannerInfoBuilder(" +
                "id=" + this.rowId + ", " +
                "contentId=" + this.contentId + ", " +
                "url=" + this.url + ", " +
                "type=" + this.type + ", " +
                "updatedAt=" + this.updatedAt + ")";
    }

}
