/*
 * Flat holder for one content row whose toContent turns it into the typed model chosen by
 * contentCategory: 2 gives App, 3 Book, 4 Game and 5 Topic, and any other value gives null. The
 * record is filled once through ContentRecordBuilder and the package-private constructor and
 * exposes its values through toContent. All four branches copy the same 23 shared fields; only the
 * Game branch also carries the four game fields, which the other kinds drop.
 */
package jp.co.telvezo.unlimitedcontents.model;

import java.util.Date;

public class ContentRecord {
    /**
     * Nullable row id, copied unchanged into whichever content kind toContent builds.
     */
    private Long id;
    private int contentId;
    private String contentName;
    private String report;
    /**
     * Read by the switch in toContent and also copied into the built object, so the result carries
     * the category that chose it.
     */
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
    /**
     * Holds the Date reference handed over by the builder; no copy is made here.
     */
    private Date updatedAt;
    private String contentCode;
    private String providerName;
    private boolean agreement;
    /**
     * This field and the next three are read only in the Game branch of toContent.
     */
    private String gameMainUrl;
    private String gameScreenShotUrl;
    /**
     * The builder always passes a value to the constructor, so this field ends up as whatever the
     * builder held, 0 when never set.
     */
    private int gameScreenShotCount = 0;
    private String gameOrientation;

    /**
     * Package-private: instances come from ContentRecordBuilder.build, which passes all 27 values
     * in this parameter order, so adding a field means changing this parameter list, build and the
     * assignments together.
     */
    ContentRecord(final Long id, final int contentId, final String contentName, final String report,
                  final int contentCategory, final String categoryName, final String tabName, final int recommend,
                  final String applyUrl, final int disableInstall, final int disableExecute,
                  final int hiddenCatalog, final String hiddenCatalogMessage, final String consentAgreement,
                  final String contentVersion, final String downloadUrl, final String uriScheme,
                  final String uriSchemeKey, final int docsContentId, final Date updatedAt,
                  final String contentCode, final String providerName, final boolean agreement,
                  final String gameMainUrl, final String gameScreenShotUrl, final int gameScreenShotCount,
                  final String gameOrientation) {
        this.id = id;
        this.contentId = contentId;
        this.contentName = contentName;
        this.report = report;
        this.contentCategory = contentCategory;
        this.categoryName = categoryName;
        this.tabName = tabName;
        this.recommend = recommend;
        this.applyUrl = applyUrl;
        this.disableInstall = disableInstall;
        this.disableExecute = disableExecute;
        this.hiddenCatalog = hiddenCatalog;
        this.hiddenCatalogMessage = hiddenCatalogMessage;
        this.consentAgreement = consentAgreement;
        this.contentVersion = contentVersion;
        this.downloadUrl = downloadUrl;
        this.uriScheme = uriScheme;
        this.uriSchemeKey = uriSchemeKey;
        this.docsContentId = docsContentId;
        this.updatedAt = updatedAt;
        this.contentCode = contentCode;
        this.providerName = providerName;
        this.agreement = agreement;
        this.gameMainUrl = gameMainUrl;
        this.gameScreenShotUrl = gameScreenShotUrl;
        this.gameScreenShotCount = gameScreenShotCount;
        this.gameOrientation = gameOrientation;
    }

    // カテゴリに応じたコンテンツを生成する（未対応のカテゴリはnull）
    public AbstractContent toContent() {
        // With no default case, an unset category (0 from the builder) also returns null, so every
        // caller must handle a null result before use.
        AbstractContent content = null;
        // For example, contentCategory 4 takes the Game branch, sets content and breaks, so a Game
        // is returned; contentCategory 6 matches no case and null is returned.
        switch (contentCategory) {
            // App, Book and Topic branches pass the same 23 shared fields in the same order, so a
            // field added to the shared set must be added to all four branches, Game included.
            case 2:
                content = App.builder()
                        .id(this.id)
                        .contentId(this.contentId)
                        .contentName(this.contentName)
                        .report(this.report)
                        .contentCategory(this.contentCategory)
                        .categoryName(this.categoryName)
                        .tabName(this.tabName)
                        .recommend(this.recommend)
                        .applyUrl(this.applyUrl)
                        .disableInstall(this.disableInstall)
                        .disableExecute(this.disableExecute)
                        .hiddenCatalog(this.hiddenCatalog)
                        .hiddenCatalogMessage(this.hiddenCatalogMessage)
                        .consentAgreement(this.consentAgreement)
                        .contentVersion(this.contentVersion)
                        .downloadUrl(this.downloadUrl)
                        .uriScheme(this.uriScheme)
                        .uriSchemeKey(this.uriSchemeKey)
                        .docsContentId(this.docsContentId)
                        .updatedAt(this.updatedAt)
                        .contentCode(this.contentCode)
                        .providerName(this.providerName)
                        .agreement(this.agreement)
                        .build();
                // Without these breaks a match would fall through and overwrite content with the
                // next kind, so category 2 would end up as a Topic.
                break;
            case 3:
                // Book takes exactly the fields App takes; this record holds no book-specific
                // value.
                content = Book.builder()
                        .id(this.id)
                        .contentId(this.contentId)
                        .contentName(this.contentName)
                        .report(this.report)
                        .contentCategory(this.contentCategory)
                        .categoryName(this.categoryName)
                        .tabName(this.tabName)
                        .recommend(this.recommend)
                        .applyUrl(this.applyUrl)
                        .disableInstall(this.disableInstall)
                        .disableExecute(this.disableExecute)
                        .hiddenCatalog(this.hiddenCatalog)
                        .hiddenCatalogMessage(this.hiddenCatalogMessage)
                        .consentAgreement(this.consentAgreement)
                        .contentVersion(this.contentVersion)
                        .downloadUrl(this.downloadUrl)
                        .uriScheme(this.uriScheme)
                        .uriSchemeKey(this.uriSchemeKey)
                        .docsContentId(this.docsContentId)
                        .updatedAt(this.updatedAt)
                        .contentCode(this.contentCode)
                        .providerName(this.providerName)
                        .agreement(this.agreement)
                        .build();
                break;
            case 4:
                // Game receives its four game fields first, then the shared ones; a record with
                // category 4 but no game values set passes them on as null and 0.
                content = Game.builder()
                        .gameMainUrl(this.gameMainUrl)
                        .gameScreenShotUrl(this.gameScreenShotUrl)
                        .gameScreenShotCount(this.gameScreenShotCount)
                        .gameOrientation(this.gameOrientation)
                        .id(this.id)
                        .contentId(this.contentId)
                        .contentName(this.contentName)
                        .report(this.report)
                        .contentCategory(this.contentCategory)
                        .categoryName(this.categoryName)
                        .tabName(this.tabName)
                        .recommend(this.recommend)
                        .applyUrl(this.applyUrl)
                        .disableInstall(this.disableInstall)
                        .disableExecute(this.disableExecute)
                        .hiddenCatalog(this.hiddenCatalog)
                        .hiddenCatalogMessage(this.hiddenCatalogMessage)
                        .consentAgreement(this.consentAgreement)
                        .contentVersion(this.contentVersion)
                        .downloadUrl(this.downloadUrl)
                        .uriScheme(this.uriScheme)
                        .uriSchemeKey(this.uriSchemeKey)
                        .docsContentId(this.docsContentId)
                        .updatedAt(this.updatedAt)
                        .contentCode(this.contentCode)
                        .providerName(this.providerName)
                        .agreement(this.agreement)
                        .build();
                break;
            case 5:
                // Topic also gets contentCategory 5 copied in, alongside the rest of the shared
                // fields.
                content = Topic.builder()
                        .id(this.id)
                        .contentId(this.contentId)
                        .contentName(this.contentName)
                        .report(this.report)
                        .contentCategory(this.contentCategory)
                        .categoryName(this.categoryName)
                        .tabName(this.tabName)
                        .recommend(this.recommend)
                        .applyUrl(this.applyUrl)
                        .disableInstall(this.disableInstall)
                        .disableExecute(this.disableExecute)
                        .hiddenCatalog(this.hiddenCatalog)
                        .hiddenCatalogMessage(this.hiddenCatalogMessage)
                        .consentAgreement(this.consentAgreement)
                        .contentVersion(this.contentVersion)
                        .downloadUrl(this.downloadUrl)
                        .uriScheme(this.uriScheme)
                        .uriSchemeKey(this.uriSchemeKey)
                        .docsContentId(this.docsContentId)
                        .updatedAt(this.updatedAt)
                        .contentCode(this.contentCode)
                        .providerName(this.providerName)
                        .agreement(this.agreement)
                        .build();
                break;
        }
        return content;
    }

    /**
     * Entry point for ContentRecordBuilder, whose constructor is package-private like this
     * class's.
     */
    public static ContentRecordBuilder builder() {
        return new ContentRecordBuilder();
    }
}
