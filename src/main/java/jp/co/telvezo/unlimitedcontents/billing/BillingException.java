/*
 * Checked exception for billing failures, with an optional detail message.
 */
package jp.co.telvezo.unlimitedcontents.billing;

/**
 * 
 * アプリの課金に関連する例外処理を表す。
 *
 */
public class BillingException extends Exception {

    private static final long serialVersionUID = 1L;

    public BillingException() {
        super();
    }

    public BillingException(String detailMessage) {
        super(detailMessage);
    }
}
