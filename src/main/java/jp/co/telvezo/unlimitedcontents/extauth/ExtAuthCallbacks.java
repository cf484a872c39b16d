package jp.co.telvezo.unlimitedcontents.extauth;

/**
 * Outcome callbacks plus finish and setTitle, which any Activity implementer already provides.
 */
public interface ExtAuthCallbacks {
    void onSuccess();
    void onCancel();

    void finish();
    void setTitle(int titleId);
}
