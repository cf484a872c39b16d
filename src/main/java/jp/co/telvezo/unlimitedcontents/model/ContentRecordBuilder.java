/*
 * Collects the 27 values of a ContentRecord through chained setters, each storing one field and
 * returning this builder, and build passes them positionally to ContentRecord's package-private
 * constructor. Setters may be called in any order and any number of times, with the last value
 * winning. Values never set reach ContentRecord as Java defaults: null for id, updatedAt and every
 * String, 0 for the ints and false for agreement, so an unset contentCategory of 0 makes toContent
 * return null.
 */
package jp.co.telvezo.unlimitedcontents.model;

import java.util.Date;

public class ContentRecordBuilder {
    private Long id;
    private int contentId;
    private String contentName;
    private String report;
    private int contentCategory;
    private String categoryName;
    private String tabName;
    private int recommend;
    private String applyUrl;
    private int disableInstall;
    private int disableExecute;
    private int hiddenCatalog;
    private String hiddenCatalogMessage;
    private String consentAgreement;
    private String contentVersion;
    private String downloadUrl;
    private String uriScheme;
    private String uriSchemeKey;
    private int docsContentId;
    private Date updatedAt;
    private String contentCode;
    private String providerName;
    private boolean agreement;
    private String gameMainUrl;
    private String gameScreenShotUrl;
    private int gameScreenShotCount;
    private String gameOrientation;

    ContentRecordBuilder() {
    }

    /**
     * Arguments are positional and many neighbours share a type, so swapping two Strings or two
     * ints here still compiles but fills the wrong fields; keep this call aligned with the
     * constructor's parameter order. Each call makes a new record.
     */
    public ContentRecord build() {
        return new ContentRecord(id, contentId, contentName, report, contentCategory, categoryName, tabName, recommend, applyUrl, disableInstall, disableExecute, hiddenCatalog, hiddenCatalogMessage, consentAgreement, contentVersion, downloadUrl, uriScheme, uriSchemeKey, docsContentId, updatedAt, contentCode, providerName, agreement, gameMainUrl, gameScreenShotUrl, gameScreenShotCount, gameOrientation);
    }

    public ContentRecordBuilder contentId(int contentId) {
        this.contentId = contentId;
        return this;
    }

    /**
     * A null id, the default, is passed on unchanged.
     */
    public ContentRecordBuilder id(Long id) {
        this.id = id;
        return this;
    }

    public ContentRecordBuilder contentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    /**
     * Stores the caller's Date reference without copying it, so later changes to that Date object
     * show up in records built from it.
     */
    public ContentRecordBuilder updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public ContentRecordBuilder agreement(boolean agreement) {
        this.agreement = agreement;
        return this;
    }

    /**
     * The only value that decides which kind toContent produces; it must be 2, 3, 4 or 5, or the
     * result is null.
     */
    public ContentRecordBuilder contentCategory(int contentCategory) {
        this.contentCategory = contentCategory;
        return this;
    }

    public ContentRecordBuilder report(String report) {
        this.report = report;
        return this;
    }

    public ContentRecordBuilder recommend(int recommend) {
        this.recommend = recommend;
        return this;
    }

    public ContentRecordBuilder categoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public ContentRecordBuilder disableInstall(int disableInstall) {
        this.disableInstall = disableInstall;
        return this;
    }

    public ContentRecordBuilder tabName(String tabName) {
        this.tabName = tabName;
        return this;
    }

    public ContentRecordBuilder disableExecute(int disableExecute) {
        this.disableExecute = disableExecute;
        return this;
    }

    public ContentRecordBuilder applyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
        return this;
    }

    public ContentRecordBuilder hiddenCatalog(int hiddenCatalog) {
        this.hiddenCatalog = hiddenCatalog;
        return this;
    }

    public ContentRecordBuilder hiddenCatalogMessage(String hiddenCatalogMessage) {
        this.hiddenCatalogMessage = hiddenCatalogMessage;
        return this;
    }

    public ContentRecordBuilder docsContentId(int docsContentId) {
        this.docsContentId = docsContentId;
        return this;
    }

    public ContentRecordBuilder consentAgreement(String consentAgreement) {
        this.consentAgreement = consentAgreement;
        return this;
    }

    /**
     * Read only by toContent for category 4; for other categories the count is dropped.
     */
    public ContentRecordBuilder gameScreenShotCount(int gameScreenShotCount) {
        this.gameScreenShotCount = gameScreenShotCount;
        return this;
    }

    public ContentRecordBuilder contentVersion(String contentVersion) {
        this.contentVersion = contentVersion;
        return this;
    }

    public ContentRecordBuilder downloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public ContentRecordBuilder uriScheme(String uriScheme) {
        this.uriScheme = uriScheme;
        return this;
    }

    public ContentRecordBuilder uriSchemeKey(String uriSchemeKey) {
        this.uriSchemeKey = uriSchemeKey;
        return this;
    }

    public ContentRecordBuilder contentCode(String contentCode) {
        this.contentCode = contentCode;
        return this;
    }

    public ContentRecordBuilder providerName(String providerName) {
        this.providerName = providerName;
        return this;
    }

    /**
     * This setter and the next two hold game values that matter only when contentCategory is 4.
     */
    public ContentRecordBuilder gameMainUrl(String gameMainUrl) {
        this.gameMainUrl = gameMainUrl;
        return this;
    }

    public ContentRecordBuilder gameScreenShotUrl(String gameScreenShotUrl) {
        this.gameScreenShotUrl = gameScreenShotUrl;
        return this;
    }

    public ContentRecordBuilder gameOrientation(String gameOrientation) {
        this.gameOrientation = gameOrientation;
        return this;
    }

    /**
     * Labels are mostly snake_case column-style names under the prefix
     * ContentBuilder.ContentBuilderBuilder rather than the class name, so log searches need that
     * text; unset fields print as null, 0 or false.
     */
    public String toString() {
        return "ContentBuilder.ContentBuilderBuilder(id=" + this.id + ", content_id=" + this.contentId + ", content_name=" + this.contentName + ", report=" + this.report + ", content_category=" + this.contentCategory + ", category_name=" + this.categoryName + ", tab_name=" + this.tabName + ", recommend=" + this.recommend + ", apply_url=" + this.applyUrl + ", disable_install=" + this.disableInstall + ", disable_execute=" + this.disableExecute + ", hidden_catalog=" + this.hiddenCatalog + ", hidden_catalog_message=" + this.hiddenCatalogMessage + ", consent_agreement=" + this.consentAgreement + ", content_version=" + this.contentVersion + ", download_url=" + this.downloadUrl + ", uri_scheme=" + this.uriScheme + ", uri_scheme_key=" + this.uriSchemeKey + ", docs_content_id=" + this.docsContentId + ", updated_at=" + this.updatedAt + ", content_code=" + this.contentCode + ", providerName=" + this.providerName + ", agreement=" + this.agreement + ", game_mainUrl=" + this.gameMainUrl + ", game_screenShotUrl=" + this.gameScreenShotUrl + ", game_screenShotCount=" + this.gameScreenShotCount + ", game_orientation=" + this.gameOrientation + ")";
    }
}
