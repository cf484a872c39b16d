/*
 * Shared base for the App, Book, Game and Topic content types. It holds the common fields,
 * compares and copies them, maps them to database ContentValues and writes them to a Parcel.
 * Subclasses supply getContentType, and equals uses it to demand the same concrete class before
 * comparing the numeric contentId. writeToParcel and the protected Parcel constructor must list
 * fields in the same order, and subclasses append their own fields after calling super. updatedAt
 * must be non-null before isNew, toContentValues or writeToParcel runs. isNew is true while fewer
 * than 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms (seven days) have passed since updatedAt.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.api.HostConfig;
import jp.co.telvezo.unlimitedcontents.adapter.ContentItem;
import org.apache.commons.lang3.StringUtils;

public abstract class AbstractContent implements Parcelable, ContentItem {

    private static final int parcelVersion = 1;

    /**
     * Database row id. Null means the item has not been stored yet (see isUnsaved), and
     * writeToParcel writes -1 in that case.
     */
    private Long rowId;

    /**
     * Numeric id returned by getId and the only input to equals and hashCode. The string code
     * returned by getContentId is the separate contentCode field.
     */
    private int contentId;

    private String text;

    private String report;

    private int categoryId;

    private String categoryName;

    private String tabName;

    private int recommend;

    private String applyUrl;

    /**
     * Returned by getDisableInstall, written to the disable_install column and set through
     * setDisableInstallMessage, so its getter and setter names differ.
     */
    private int disableInstallMessage;

    private int disableExecute;

    /**
     * Returned by getHiddenCatalog and tested by isHidden, stored in the hidden_catalog column,
     * yet set through setDisableInstall.
     */
    private int disableInstall;

    private String hiddenCatalogMessage;

    private String contentVersion;

    private String consentAgreement;

    private String downloadUrl;

    private String uriScheme;

    private String uriSchemeKey;

    private int docsContentId;

    private Date updatedAt;

    /**
     * String code returned by getContentId. It names the thumbnail file in getUrl and is stored in
     * the content_code column.
     */
    private String contentCode;

    private String providerName;

    /**
     * Starts at -1. It is carried through the Parcel, but toContentValues does not write it,
     * isSameContent does not compare it and copyFrom does not copy it.
     */
    private int resourceId = -1;

    /**
     * Stored as 1 or 0 in both ContentValues and the Parcel. Reading back from a Parcel treats
     * only 1 as true.
     */
    private boolean agreement;

    public AbstractContent() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isResource() {
        return false;
    }

    /**
     * コンテンツ種別を取得します
     *
     * @return コンテンツ種別
     */
    abstract public ContentType getContentType();

    /**
     * contentVersionの値を取得します<br />
     *
     * @return 値
     */
    public String getContentVersion() {
        return contentVersion;
    }

    /**
     * contentVersionを設定します<br />
     *
     * @param contentVersion 値
     */
    public void setContentVersion(String contentVersion) {
        this.contentVersion = contentVersion;
    }

    /**
     * updatedAtの値を取得します<br />
     *
     * @return 値
     */
    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * updatedAtを設定します<br />
     *
     * @param updatedAt 値
     */
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * providerNameの値を取得します<br />
     *
     * @return 値
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * providerNameを設定します<br />
     *
     * @param providerName 値
     */
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * agreementの値を取得します<br />
     *
     * @return 値
     */
    public boolean isAgreement() {
        return agreement;
    }

    /**
     * agreementを設定します<br />
     *
     * @param agreement 値
     */
    public void setAgreement(boolean agreement) {
        this.agreement = agreement;
    }

    /**
     * idを設定します
     *
     * @param contentId id
     */
    public void setId(int contentId) {
        // Changes the identity used by equals and hashCode, so changing it while the item sits in
        // a hash-based collection makes it unreachable there.
        this.contentId = contentId;
    }

    /**
     * resourceIdを設定します
     *
     * @param resourceId resourceId
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * IDを取得します
     *
     * @return ID
     */
    @Override
    public int getId() {
        return contentId;
    }

    /**
     * リソースIDを取得します
     *
     * @return リソースID
     */
    @Override
    public int getResourceId() {
        return resourceId;
    }

    /**
     * rowIdを設定します
     *
     * @param rowId row ID
     */
    public void setRowId(Long rowId) {
        // Passing null makes isUnsaved return true again and makes writeToParcel emit -1.
        this.rowId = rowId;
    }

    /**
     * rowIdを取得します
     *
     * @return Row ID
     */
    public Long getRowId() {
        return rowId;
    }

    /**
     * タイトルテキストを取得します
     *
     * @return タイトルテキスト
     */
    @Override
    public String getText() {
        return text;
    }

    /**
     * タイトルテキストを設定します
     *
     * @param text タイトルテキスト
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * レポートを取得します
     *
     * @return report
     */
    public String getReport() {
        return report;
    }

    /**
     * reportを設定します
     *
     * @param report レポート
     */
    public void setReport(String report) {
        this.report = report;
    }

    /**
     * カテゴリーIDを取得します
     *
     * @return カテゴリーID
     */
    public int getCategoryId() {
        return categoryId;
    }

    /**
     * カテゴリーIDを設定します
     *
     * @param categoryId カテゴリーID
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * カテゴリー名を取得します
     *
     * @return カテゴリー名
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * カテゴリー名を設定します
     *
     * @param categoryName カテゴリー名
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * タブ名を取得します
     *
     * @return タブ名
     */
    public String getTabName() {
        return tabName;
    }

    /**
     * タブ名を設定します
     *
     * @param tabName タブ名
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * recommendを取得します
     *
     * @return recommend
     */
    public int getRecommend() {
        return recommend;
    }

    /**
     * recommendを設定します
     *
     * @param recommend recommend
     */
    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    /**
     * recommendがあるかないかです<br />
     *
     * @return recommendあり or なし
     */
    public boolean hasRecommend() {
        // Any value of 1 or more counts: recommend 0 or -1 gives false, while 1 or 5 gives true.
        return this.getRecommend() >= 1;
    }

    /**
     * applyUrlを取得します
     *
     * @return applyUrl
     */
    public String getApplyUrl() {
        return applyUrl;
    }

    /**
     * applyUrlを設定します
     *
     * @param applyUrl applyUrl
     */
    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    /**
     * disableInstallMessageを取得します
     *
     * @return disableInstallMessage
     */
    public int getDisableInstall() {
        return disableInstallMessage;
    }

    /**
     * disableInstallMessageを設定します
     *
     * @param disableInstallMessage disableInstallMessage
     */
    public void setDisableInstallMessage(int disableInstallMessage) {
        this.disableInstallMessage = disableInstallMessage;
    }

    /**
     * disableExecuteを取得します
     *
     * @return disableExecute
     */
    public int getDisableExecute() {
        return disableExecute;
    }

    /**
     * disableExecuteを判定します<br />
     *
     * @return 実行不可能か否か
     */
    public boolean isDisableExecute() {
        // Only exactly 1 disables execution; 0, 2 or -1 all give false.
        return this.getDisableExecute() == 1;

    }

    /**
     * disableExecuteを設定します
     *
     * @param disableExecute disableExecute
     */
    public void setDisableExecute(int disableExecute) {
        this.disableExecute = disableExecute;
    }

    /**
     * disableInstallを取得します
     *
     * @return disableInstall
     */
    public int getHiddenCatalog() {
        return disableInstall;
    }

    /**
     * disableInstallを判定します<br />
     *
     * @return 非表示か否か
     */
    public boolean isHidden() {
        // Tests the disableInstall field returned by getHiddenCatalog, not disableInstallMessage.
        // Only the value 1 hides the item.
        return this.getHiddenCatalog() == 1;

    }

    /**
     * disableInstallを設定します
     *
     * @param disableInstall 値
     */
    public void setDisableInstall(int disableInstall) {
        this.disableInstall = disableInstall;
    }

    /**
     * hiddenCatalogMessageを取得します
     *
     * @return hiddenCatalogMessage
     */
    public String getHiddenCatalogMessage() {
        return hiddenCatalogMessage;
    }

    /**
     * hiddenCatalogMessageを設定します
     *
     * @param hiddenCatalogMessage hiddenCatalogMessage
     */
    public void setHiddenCatalogMessage(String hiddenCatalogMessage) {
        this.hiddenCatalogMessage = hiddenCatalogMessage;
    }

    /**
     * consentAgreementを取得します
     *
     * @return consentAgreement
     */
    public String getConsentAgreement() {
        return consentAgreement;
    }

    /**
     * consentAgreementを設定します
     *
     * @param consentAgreement consentAgreement
     */
    public void setConsentAgreement(String consentAgreement) {
        this.consentAgreement = consentAgreement;
    }

    /**
     * downloadUrlを取得します
     *
     * @return downloadUrl
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * downloadUrlを設定します
     *
     * @param downloadUrl downloadUrl
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * uriSchemeを取得します
     *
     * @return uriScheme
     */
    public String getUriScheme() {
        return uriScheme;
    }

    /**
     * uriSchemeを設定します
     *
     * @param uriScheme uriScheme
     */
    public void setUriScheme(String uriScheme) {
        this.uriScheme = uriScheme;
    }

    /**
     * uriSchemeKeyを取得します
     *
     * @return uriSchemeKey
     */
    public String getUriSchemeKey() {
        return uriSchemeKey;
    }

    /**
     * uriSchemeKeyを設定します
     *
     * @param uriSchemeKey uriSchemeKey
     */
    public void setUriSchemeKey(String uriSchemeKey) {
        this.uriSchemeKey = uriSchemeKey;
    }

    /**
     * ドキュメントコンテンツIDを取得します
     *
     * @return ID
     */
    public int getDocsContentId() {
        return docsContentId;
    }

    /**
     * ドキュメントコンテンツIDを設定します
     *
     * @param docsContentId ID
     */
    public void setDocsContentId(int docsContentId) {
        this.docsContentId = docsContentId;
    }

    /**
     * contentCodeを設定します
     *
     * @param contentCode contentCode
     */
    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    /**
     * 未登録かどうかを返します<br />
     *
     * @return 未登録 ⇒ true / 登録済み ⇒ false
     */
    public boolean isUnsaved() {
        // Depends only on rowId being null, so setRowId(null) makes a stored item look unsaved
        // again.
        return this.rowId == null;
    }

    /**
     * コンテンツの内容が同一かを判定します<br />
     *
     * @param abstractContent コンテンツ
     * @return 同一内容ならtrue
     */
    public boolean isSameContent(AbstractContent abstractContent) {
        // Starts with equals, so items of different concrete classes or different numeric ids
        // never match. It then compares every other persisted field: StringUtils.equals treats two
        // nulls as equal, and updatedAt is compared by Date.equals with a null-on-both-sides
        // check. rowId, resourceId and agreement are not compared, so two items that differ only
        // in those still count as the same content. A null argument returns false.
        return abstractContent != null
                && this.equals(abstractContent)
                && StringUtils.equals(this.getText(), abstractContent.getText())
                && StringUtils.equals(this.getReport(), abstractContent.getReport())
                && this.getCategoryId() == abstractContent.getCategoryId()
                && StringUtils.equals(this.getCategoryName(), abstractContent.getCategoryName())
                && StringUtils.equals(this.getTabName(), abstractContent.getTabName())
                && this.getRecommend() == abstractContent.getRecommend()
                && StringUtils.equals(this.getApplyUrl(), abstractContent.getApplyUrl())
                && this.getDisableInstall() == abstractContent.getDisableInstall()
                && this.getDisableExecute() == abstractContent.getDisableExecute()
                && this.getHiddenCatalog() == abstractContent.getHiddenCatalog()
                && StringUtils.equals(this.getHiddenCatalogMessage(), abstractContent.getHiddenCatalogMessage())
                && StringUtils.equals(this.getConsentAgreement(), abstractContent.getConsentAgreement())
                && StringUtils.equals(this.getContentVersion(), abstractContent.getContentVersion())
                && StringUtils.equals(this.getDownloadUrl(), abstractContent.getDownloadUrl())
                && StringUtils.equals(this.getUriScheme(), abstractContent.getUriScheme())
                && StringUtils.equals(this.getUriSchemeKey(), abstractContent.getUriSchemeKey())
                && this.getDocsContentId() == abstractContent.getDocsContentId()
                && (this.getUpdatedAt() == null ? abstractContent.getUpdatedAt() == null : this.getUpdatedAt().equals(abstractContent.getUpdatedAt()))
                && StringUtils.equals(this.getContentId(), abstractContent.getContentId())
                && StringUtils.equals(this.getProviderName(), abstractContent.getProviderName());
    }

    /**
     * コンテンツから一通りコピーします
     *
     * @param abstractContent コンテンツ
     */
    public void copyFrom(AbstractContent abstractContent) {
        // Overwrites every field except resourceId, including rowId, so the target takes on the
        // source's saved state. The argument must be non-null. The cross-named pairs move each
        // value back into the field it came from: getDisableInstall into setDisableInstallMessage,
        // getHiddenCatalog into setDisableInstall, and getContentId into setContentCode.
        this.setRowId(abstractContent.getRowId());
        this.setId(abstractContent.getId());
        this.setText(abstractContent.getText());
        this.setReport(abstractContent.getReport());
        this.setCategoryId(abstractContent.getCategoryId());
        this.setCategoryName(abstractContent.getCategoryName());
        this.setTabName(abstractContent.getTabName());
        this.setRecommend(abstractContent.getRecommend());
        this.setApplyUrl(abstractContent.getApplyUrl());
        this.setDisableInstallMessage(abstractContent.getDisableInstall());
        this.setDisableExecute(abstractContent.getDisableExecute());
        this.setDisableInstall(abstractContent.getHiddenCatalog());
        this.setHiddenCatalogMessage(abstractContent.getHiddenCatalogMessage());
        this.setConsentAgreement(abstractContent.getConsentAgreement());
        this.setContentVersion(abstractContent.getContentVersion());
        this.setDownloadUrl(abstractContent.getDownloadUrl());
        this.setUriScheme(abstractContent.getUriScheme());
        this.setUriSchemeKey(abstractContent.getUriSchemeKey());
        this.setDocsContentId(abstractContent.getDocsContentId());
        this.setUpdatedAt(abstractContent.getUpdatedAt());
        this.setContentCode(abstractContent.getContentId());
        this.setProviderName(abstractContent.getProviderName());
        this.setAgreement(abstractContent.isAgreement());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        // 0 declares that the parcelled data holds no file descriptors; subclasses return the same
        // value through super.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContentId() {
        // Returns the string contentCode, not the numeric contentId from getId. isSameContent and
        // Book.isSameBook compare this value.
        return this.contentCode;
    }

    /**
     * 更新マークを出力するべきかを判定します
     *
     * @return コンテンツが1週間以内に新規更新されている場合のみtrue、そうでなければfalse
     */
    @Override
    public boolean isNew() {
        // 更新日を取得する
        Date updatedAt = this.getUpdatedAt();

        // 差分を見る
        return (System.currentTimeMillis() - updatedAt.getTime()) < (7 * 24 * 60 * 60 * 1000);
    }

    /**
     * サムネイル画像のURLを解決します<br />
     *
     * @return 解決URL
     */
    @Override
    public String getUrl() {
        // Builds the thumbnail address from the tablet host given by HostConfig, prefixed with
        // cdn-, followed by contentCode and .png under the shared thumbnails path. A null
        // contentCode is concatenated as the text null.
        return "https://cdn-" + HostConfig.getTabletHost() + "/images/thumbnails/shared/" + contentCode + ".png";
    }

    /**
     * 未読数がいくつあるかを取得します<br />
     *
     * @return 未読数
     */
    @Override
    public int getBadgeCount() {
        // Fixed at -1 for every item of this class; no unread count is computed here.
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractContent getContent() {
        // Lets ContentItem consumers reach the model; for this class the item and its content are
        // the same object.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object that) {
        // 自身との比較か否か
        if (that == this) {
            // Identity short-circuit, which also keeps equals reflexive without calling
            // getContentType.
            return true;
        }

        // タイプ一致判定
        if (that instanceof AbstractContent) {
            // The switch runs on this object's type, and each case checks the other object with
            // instanceof. A BookBackNumberContainer, which reports Book, therefore equals a plain
            // Book with the same numeric id, say 42, whichever side is called.
            switch (this.getContentType()) {
                case Topic:
                    if (!(that instanceof Topic)) {
                        return false;
                    }
                    break;
                case Book:
                    if (!(that instanceof Book)) {
                        return false;
                    }
                    break;
                case Game:
                    if (!(that instanceof Game)) {
                        return false;
                    }
                    break;
                case App:
                    if (!(that instanceof App)) {
                        return false;
                    }
                    break;
                default:
                    // Any other ContentType value makes the item unequal to everything but itself.
                    return false;
            }

            // ID一致判定
            return this.contentId == ((AbstractContent) that).getId();
        }

        // Null and objects that are not AbstractContent end up here.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Hashes only contentId, in step with equals; contentId 3 gives 31 * 17 + 3 = 530.
        int result = 17;
        result = 31 * result + contentId;
        return result;
    }

    /**
     * DB保存用のContentValuesを生成します
     *
     * @return コンテンツ値オブジェクト
     */
    public ContentValues toContentValues() {
        // The keys here form the storage schema. rowId and resourceId are not written, updatedAt
        // is stored as epoch milliseconds and agreement as 1 or 0. A null updatedAt throws before
        // the map is returned. Game calls this method and adds its own keys to the same map.
        ContentValues values = new ContentValues();
        // contentId
        values.put("content_id", this.getId());
        // text
        values.put("content_name", this.getText());
        // report
        values.put("report", this.getReport());
        // categoryId
        values.put("content_category", this.getCategoryId());
        // categoryName
        values.put("category_name", this.getCategoryName());
        // tabName
        values.put("tab_name", this.getTabName());
        // recommend
        values.put("recommend", this.getRecommend());
        // agplyUrl
        values.put("apply_url", this.getApplyUrl());
        // disableInstallMessage
        values.put("disable_install", this.getDisableInstall());
        // disableExecute
        values.put("disable_execute", this.getDisableExecute());
        // disableInstall
        values.put("hidden_catalog", this.getHiddenCatalog());
        // hiddenCatalogMessage
        values.put("hidden_catalog_message", this.getHiddenCatalogMessage());
        // consentAgreemnt
        values.put("consent_agreement", this.getConsentAgreement());
        // contentVersion
        values.put("content_version", this.getContentVersion());
        // downloadUrl
        values.put("download_url", this.getDownloadUrl());
        // uriScheme
        values.put("uri_scheme", this.getUriScheme());
        // uriSchemeKey
        values.put("uri_scheme_key", this.getUriSchemeKey());
        // docsContentId
        values.put("docs_content_id", this.getDocsContentId());
        // updatedAt
        values.put("updated_at", this.getUpdatedAt().getTime());
        // contentCode
        values.put("content_code", this.getContentId());
        // providerName
        values.put("provider_name", this.getProviderName());
        // agrement
        values.put("agreement", this.isAgreement() ? 1 : 0);
        return values;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // resourceId
        parcel.writeInt(this.getResourceId());

        // rowId (存在しない場合には-1で代替する)
        parcel.writeLong(this.rowId != null ? rowId.longValue() : -1L);

        // contentId
        parcel.writeInt(this.getId());

        // text
        parcel.writeString(this.getText());

        // report
        parcel.writeString(this.getReport());

        // categoryId
        parcel.writeInt(this.getCategoryId());

        // categoryName
        parcel.writeString(this.getCategoryName());

        // tabName
        parcel.writeString(this.getTabName());

        // recommend
        parcel.writeInt(this.getRecommend());

        // applyUrl
        parcel.writeString(this.getApplyUrl());

        // disableInstallMessage
        parcel.writeInt(this.getDisableInstall());

        // disabalExecute
        parcel.writeInt(this.getDisableExecute());

        // disableInstall
        parcel.writeInt(this.getHiddenCatalog());

        // hiddenCatalogMessage
        parcel.writeString(this.getHiddenCatalogMessage());

        // consentAgreement
        parcel.writeString(this.getConsentAgreement());

        // contentVersion
        parcel.writeString(this.getContentVersion());

        // downloadUrl
        parcel.writeString(this.getDownloadUrl());

        // uriScheme
        parcel.writeString(this.getUriScheme());

        // uriSchemeKey
        parcel.writeString(this.getUriSchemeKey());

        // docsContentId
        parcel.writeInt(this.getDocsContentId());

        // updatedAt
        parcel.writeLong(this.getUpdatedAt().getTime());

        // contentCode
        parcel.writeString(this.getContentId());

        // providerName
        parcel.writeString(this.getProviderName());

        // agreement
        parcel.writeInt(this.isAgreement() ? 1 : 0);
    }

    /**
     * Parcel をもとにContentクラスを構築します<br />
     * 子クラスからの呼び出しのみを想定<br />
     *
     * @param parcel parcel
     */
    protected AbstractContent(Parcel parcel) {
        // resourceIdを読み込む
        this.setResourceId(parcel.readInt());

        // rowIdを読み込む (存在しない場合には-1で代替されているので、nullで上書きする)
        long rowId = parcel.readLong();
        // -1 is the marker writeToParcel writes for a missing rowId, so a stored rowId of -1 also
        // comes back as null. This constructor reads fields in exactly the order writeToParcel
        // writes them. Subclasses call it first and then read their own trailing fields.
        this.setRowId(rowId != -1L ? rowId : null);

        // contentIdを読み込む
        this.setId(parcel.readInt());

        // textを読み込む
        this.setText(parcel.readString());

        // reportを読み込む
        this.setReport(parcel.readString());

        // categoryIdを読み込む
        this.setCategoryId(parcel.readInt());

        // categoryNameを読み込む
        this.setCategoryName(parcel.readString());

        // tabNameを読み込む
        this.setTabName(parcel.readString());

        // recommendを読み込む
        this.setRecommend(parcel.readInt());

        // applyUrlを読み込む
        this.setApplyUrl(parcel.readString());

        // disableInstallMessageを読み込む
        this.setDisableInstallMessage(parcel.readInt());

        // disableExecuteを読み込む
        this.setDisableExecute(parcel.readInt());

        // disableInstallを読み込む
        this.setDisableInstall(parcel.readInt());

        // hiddenCatalogMessageを読み込む
        this.setHiddenCatalogMessage(parcel.readString());

        // consentAgreementを読み込む
        this.setConsentAgreement(parcel.readString());

        // contentVersionを読み込む
        this.setContentVersion(parcel.readString());

        // downloadUrlを読み込む
        this.setDownloadUrl(parcel.readString());

        // uriSchemeを読み込む
        this.setUriScheme(parcel.readString());

        // uriSchemeKeyを読み込む
        this.setUriSchemeKey(parcel.readString());

        // docsContentIdを読み込む
        this.setDocsContentId(parcel.readInt());

        // updatedAtを読み込む
        this.setUpdatedAt(new Date(parcel.readLong()));

        // contentCode
        this.setContentCode(parcel.readString());

        // providerName
        this.setProviderName(parcel.readString());

        // agreement
        this.setAgreement(parcel.readInt() == 1);

    }

}
