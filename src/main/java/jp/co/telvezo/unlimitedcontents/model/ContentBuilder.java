/*
 * Builds an AbstractContent subclass by forwarding each fluent call to one setter on a single
 * wrapped instance and returning the builder, so calls can be chained in any order. The instance
 * is supplied once through the constructor, usually by a subclass that creates it. Nothing is
 * copied or checked: build hands back the very object the setters have been mutating. Several
 * method names differ from the setters they call, so check the body before relying on the name.
 */
package jp.co.telvezo.unlimitedcontents.model;

import java.util.Date;

import lombok.Getter;

public class ContentBuilder<T extends AbstractContent> {
    /**
     * Protected so that subclasses share it. Every fluent method below mutates this one object in
     * place instead of collecting values separately.
     */
    @Getter
    protected T content;

    /**
     * Package-private, so only classes in this package, such as a subclass passing in a fresh
     * content instance, can create a builder.
     */
    ContentBuilder(final T content) {
        this.content = content;
    }

    /**
     * These methods return the raw type, so after chaining, getContent yields AbstractContent
     * rather than T.
     */
    public ContentBuilder contentId(final int integer) {
        // contentId writes through setId, while id below writes through setRowId, so the two are
        // different fields.
        this.content.setId(integer);
        return this;
    }

    public ContentBuilder id(final Long id) {
        this.content.setRowId(id);
        return this;
    }

    public ContentBuilder contentName(final String string) {
        // The name goes into the text field through setText.
        this.content.setText(string);
        return this;
    }

    public ContentBuilder updatedAt(final Date date) {
        this.content.setUpdatedAt(date);
        return this;
    }

    public ContentBuilder agreement(final boolean isTrue) {
        this.content.setAgreement(isTrue);
        return this;
    }

    public ContentBuilder contentCategory(final int integer) {
        this.content.setCategoryId(integer);
        return this;
    }

    public ContentBuilder report(final String string) {
        this.content.setReport(string);
        return this;
    }

    public ContentBuilder recommend(final int integer) {
        this.content.setRecommend(integer);
        return this;
    }

    public ContentBuilder categoryName(final String string) {
        this.content.setCategoryName(string);
        return this;
    }

    public ContentBuilder disableInstall(final int integer) {
        // disableInstall stores its int through setDisableInstallMessage. The disable-install
        // field itself is set by hiddenCatalog further down.
        this.content.setDisableInstallMessage(integer);
        return this;
    }

    public ContentBuilder tabName(final String string) {
        this.content.setTabName(string);
        return this;
    }

    public ContentBuilder disableExecute(final int integer) {
        this.content.setDisableExecute(integer);
        return this;
    }

    public ContentBuilder applyUrl(final String string) {
        this.content.setApplyUrl(string);
        return this;
    }

    public ContentBuilder hiddenCatalog(final int integer) {
        // hiddenCatalog stores its int through setDisableInstall. It does not touch the
        // hidden-catalog message, which only hiddenCatalogMessage sets.
        this.content.setDisableInstall(integer);
        return this;
    }

    public ContentBuilder hiddenCatalogMessage(final String string) {
        this.content.setHiddenCatalogMessage(string);
        return this;
    }

    public ContentBuilder docsContentId(final int integer) {
        this.content.setDocsContentId(integer);
        return this;
    }

    public ContentBuilder contentVersion(final String string) {
        this.content.setContentVersion(string);
        return this;
    }

    public ContentBuilder iconResId(final int integer) {
        // The icon resource id is stored through setResourceId.
        this.content.setResourceId(integer);
        return this;
    }

    public ContentBuilder consentAgreement(final String string) {
        this.content.setConsentAgreement(string);
        return this;
    }

    public ContentBuilder downloadUrl(final String string) {
        this.content.setDownloadUrl(string);
        return this;
    }

    public ContentBuilder uriScheme(final String string) {
        this.content.setUriScheme(string);
        return this;
    }

    public ContentBuilder uriSchemeKey(final String string) {
        this.content.setUriSchemeKey(string);
        return this;
    }

    public ContentBuilder contentCode(final String string) {
        this.content.setContentCode(string);
        return this;
    }

    public ContentBuilder providerName(final String string) {
        this.content.setProviderName(string);
        return this;
    }

    public T build() {
        // Returns the wrapped instance itself, not a copy. Calling a setter on this builder after
        // build still changes the object already returned, and calling build twice yields the same
        // object.
        return content;
    }
}
