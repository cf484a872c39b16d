package jp.co.telvezo.unlimitedcontents.billing;

/**
 * Exception thrown when something went wrong with in-app billing.
 * It carries the BillingResult (an error) that caused it,
 * available via {@link #getError()}.
 */
public class ErrorResultException extends Exception {

    /**
     * Never reassigned after construction.
     */
    BillingResult error;

    /**
     * Wraps the code and message in a new BillingResult, with no cause.
     */
    public ErrorResultException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public ErrorResultException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    public ErrorResultException(BillingResult error) {
        this(error, null);
    }

    public ErrorResultException(BillingResult error, Exception cause) {
        // error must not be null, because its message becomes this exception's message. cause may
        // be null.
        super(error.getMessage(), cause);
        this.error = error;
    }

    /** Returns the BillingResult (error) that this exception signals. */
    public BillingResult getError() {
        return error;
    }
}
