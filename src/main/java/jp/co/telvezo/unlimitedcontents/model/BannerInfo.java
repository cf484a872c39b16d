/*
 * Holds one banner row (content id, URL, type, update time) for the banner_infos table and
 * converts it to ContentValues for writing. Instances are made through builder() and can be
 * adjusted with setters afterwards. Identity is the row id alone: equals and hashCode ignore every
 * other field, and a null row id marks a record that has not been given an id yet.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;

import java.util.Date;

/**
 * バナー情報オブジェクト
 *
 */
public class BannerInfo {

    public static final String TABLE_NAME = "banner_infos";

    /**
     * ROWID カラム名
     */
    public static final String ID_COLUMN = "_id";
    /**
     * コンテンツID カラム名
     */
    public static final String CONTENT_ID_COLUMN = "content_id";
    /**
     * URL カラム名
     */
    public static final String URL_COLUMN = "url";
    /**
     * 種別 カラム名
     */
    public static final String TYPE_COLUMN = "type";
    /**
     * 更新日付 カラム名
     */
    public static final String UPDATED_AT_COLUMN = "updated_at";
    /**
     * 連番ポップアップ表示フラグ カラム名
     */
    public static final String POPUP_SHOW_SERIAL_COLUMN = "popup_show_serial";
    /**
     * アプリ連動ポップアップ
     */
    public static final String POPUP_APP_KEY = "popup_app";
    /**
     * アプリ連動ポップアップ連番カラム
     */
    public static final String POPUP_APP_SHOW_SERIAL_COLUMN = "popup_app_show_serial";
    /**
     * 設定メニューバナーのキー
     */
    public static final String SHOW_ON_SETTING_COLUMN = "show_on_setting";
    /**
     * Direct表示フラグ カラム名
     */
    public static final String DIRECT_COLUMN = "direct";
    /**
     * ポップアップ抑制フラグ カラム
     */
    public static final String NO_POPUP_COLUMN = "no_popup";


    /**
     * ROWID
     */
    private Long rowId;

    /**
     * コンテンツID
     */
    private int contentId;

    /**
     * URL
     */
    private String url;

    /**
     * 種別
     */
    private BannerType type;

    /**
     * 更新日付
     */
    private Date updatedAt;


    BannerInfo(Long rowId,
               int contentId,
               String url,
               BannerType type,
               Date updatedAt) {
        this.rowId = rowId;
        this.contentId = contentId;
        this.url = url;
        this.type = type;
        this.updatedAt = updatedAt;
    }

    public static BannerInfoBuilder builder() {
        return new BannerInfoBuilder();
    }

    /**
     * @param contentIdArg セットする contentId
     */
    public void setContentId(int contentIdArg) {
        this.contentId = contentIdArg;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setType(BannerType type) {
        this.type = type;
    }

    /**
     * True while no row id has been set.
     */
    public boolean isNew() {
        return rowId == null;
    }

    /**
     * DBオブジェクトに変換する
     *
     * @return DBオブジェクト
     */
    public ContentValues toContentValues() {
        // _id is not written; type is stored as its numeric BannerType code and updatedAt as epoch
        // milliseconds, so a null type or null updatedAt throws NullPointerException here.
        final ContentValues values = new ContentValues();
        values.put(CONTENT_ID_COLUMN, this.getContentId());
        values.put(URL_COLUMN, this.getUrl());
        values.put(TYPE_COLUMN, this.getType().code);
        values.put(UPDATED_AT_COLUMN, this.updatedAt.getTime());
        return values;
    }

    public Long getRowId() {
        return rowId;
    }

    public int getContentId() {
        return contentId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof BannerInfo))
            return false;
        BannerInfo other = (BannerInfo) obj;

        // Two banners with null row ids compare equal even if their URLs differ, and a banner with
        // a row id never equals one without.
        if (this.rowId == null) {
            if (other.rowId != null)
                return false;
        } else if (other.rowId == null) {
            return false;
        } else if (this.rowId.compareTo(other.rowId) != 0)
            return false;

        return true;
    }

    public String getUrl() {
        return url;
    }

    public BannerType getType() {
        return type;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit row id into 32 bits by XORing its high and low halves; row id 5 gives 5
        // and a hash of 17*31+5 = 532, while a null id gives 527, consistent with equals treating
        // all null ids as equal.
        int result = rowId != null ? (int) (rowId ^ (rowId >>> 32)) : 0;
        return 17 * 31 + result;
    }


}
