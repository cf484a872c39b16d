package jp.co.telvezo.unlimitedcontents.model.purchase;

/**
 * Wording of the licence-error dialog, from the "purchase" row of the catalogue. The dialog's
 * negative button re-enters the account (input title), the neutral one opens the in-app
 * purchase in settings (purchase title), the positive one opens url (EC title).
 */
public class PurchaseContent {
    private final String buttonEcTitle;
    private final String buttonInputTitle;
    private final String buttonPurchaseTitle;
    private final String message;
    private final String url;
    private final String title;

    PurchaseContent(String buttonEcTitle, String buttonInputTitle, String buttonPurchaseTitle,
                    String message, String url, String title) {
        this.buttonEcTitle = buttonEcTitle;
        this.buttonInputTitle = buttonInputTitle;
        this.buttonPurchaseTitle = buttonPurchaseTitle;
        this.message = message;
        this.url = url;
        this.title = title;
    }

    public static PurchaseBuilder builder() {
        return new PurchaseBuilder();
    }

    public String getButtonEcTitle() {
        return buttonEcTitle;
    }

    public String getButtonInputTitle() {
        return buttonInputTitle;
    }

    public String getButtonPurchaseTitle() {
        return buttonPurchaseTitle;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getNegativeButtonText() {
        return buttonInputTitle;
    }

    public String getNeutralButtonText() {
        return buttonPurchaseTitle;
    }

    public String getPositiveButtonText() {
        return buttonEcTitle;
    }
}
