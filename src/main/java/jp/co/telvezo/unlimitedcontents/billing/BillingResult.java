/*
 * Pairs a billing response code with a readable message, which always includes the code's
 * description from BillingHelper.getResponseDesc; isSuccess is true only for
 * BILLING_RESPONSE_RESULT_OK, so every other code counts as failure.
 */
package jp.co.telvezo.unlimitedcontents.billing;

/**
 * Result of a billing operation: a response code (BillingHelper.BILLING_RESPONSE_* or
 * BillingHelper.HELPER_*) and a message that names it.
 */
public class BillingResult {
    final int response;
    final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        // A null or blank message becomes the description alone; any other message keeps its text
        // and gets the description appended after " (response: ".
        if (message == null || message.trim().length() == 0) {
            this.message = BillingHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + BillingHelper.getResponseDesc(response) + ")";
        }
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + getMessage();
    }
}
