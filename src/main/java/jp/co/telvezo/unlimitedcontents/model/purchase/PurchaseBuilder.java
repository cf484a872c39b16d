/*
 * Collects the six text fields of a purchase dialog through chained setters, each returning this
 * same builder, and passes them to the PurchaseContent constructor in build. Fields left unset
 * stay null. The constructor is package-private, so instances are only made within this package,
 * as PurchaseDialogStorage does through PurchaseContent.builder().
 */
package jp.co.telvezo.unlimitedcontents.model.purchase;

public class PurchaseBuilder {
    private String buttonEcTitle;
    private String buttonInputTitle;
    private String buttonPurchaseTitle;
    private String message;
    private String url;
    private String title;

    PurchaseBuilder() {
    }

    public PurchaseContent build() {
        // Arguments are positional, so this order must match PurchaseContent's constructor; each
        // call makes a new object from the current field values.
        return new PurchaseContent(buttonEcTitle, buttonInputTitle, buttonPurchaseTitle, message, url, title);
    }

    public PurchaseBuilder setButtonEcTitle(String buttonEcTitle) {
        this.buttonEcTitle = buttonEcTitle;
        return this;
    }

    public PurchaseBuilder setButtonInputTitle(String buttonInputTitle) {
        this.buttonInputTitle = buttonInputTitle;
        return this;
    }

    public PurchaseBuilder setButtonPurchaseTitle(String buttonPurchaseTitle) {
        this.buttonPurchaseTitle = buttonPurchaseTitle;
        return this;
    }

    public PurchaseBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public PurchaseBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public PurchaseBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        return "Purchase.PurchaseBuilder(buttonEcTitle=" + this.buttonEcTitle + ", buttonInputTitle=" + this.buttonInputTitle + ", buttonPurchaseTitle=" + this.buttonPurchaseTitle + ", message=" + this.message + ", url=" + this.url + ", title=" + this.title + ")";
    }
}
