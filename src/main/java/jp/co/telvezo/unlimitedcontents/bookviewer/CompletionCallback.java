package jp.co.telvezo.unlimitedcontents.bookviewer;

/**
 * 完了したときに呼び出されるコールバックインターフェイス.
 */
interface CompletionCallback {
    /**
     * 完了したときに呼び出される.
     */
    void onComplete();
}
