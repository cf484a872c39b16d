/*
 * Runs a subclass's doRequest up to retryCount times, pausing retryIntervalMillis between
 * attempts. A timeout or other IOException leads to another attempt. A missing resource, bad URL,
 * protocol error or unknown host ends the loop at once. An HttpResponseException is retried only
 * when shouldRetryOnStatus accepts its code, and is rethrown otherwise; executeSafely turns that
 * exception into null.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * Httpレスポンスのコードによってリクエスト再送を繰り返すクラス
 *
 */
public abstract class RetryConnection<Result> {
    private static final String TAG = "AbsRetryConnection";
    // 最大試行回数
    private final int retryCount;
    // 試行間隔（ms)
    private final long retryIntervalMillis;
    private final Context context;

    public RetryConnection(Context context, int retryCount, long retryIntervalMillis) {
        this.context = context;
        this.retryCount = retryCount;
        this.retryIntervalMillis = retryIntervalMillis;
    }

    /**
     * The default retries no status. Override it to return true for codes that should lead to
     * another attempt.
     */
    protected boolean shouldRetryOnStatus(int statusCode) {
        return false;
    }

    protected boolean shouldRetryOnError(){
        return false;
    }

    /**
     * リクエストの実行に実装する
     * 状態コードによっては再実行（retry）が行われる
     * この挙動はshouldRetryOnStatus()をオーバーライドして変更可能
     *
     * @return レスポンスボディのデータ
     * @throws IOException
     * @throws HttpResponseException
     */
    abstract protected Result doRequest()
            throws IOException, HttpResponseException;

    /**
     * リクエストの実行を行う。
     * @return {@code null} 何らかの理由でリクエストが実行されなかった場合
     */
    public Result executeSafely() {
        try {
            return executeWithRetry();
        }
        catch(HttpResponseException e) {
            AppLog.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     *リトライを含めたリクエスト実行を行う。
     * @return doRequestの戻り値、すべてのリクエストが失敗した場合{@code null}
     * @throws HttpResponseException {@code HttpResponseException}以外の例外はハンドルされる
     */
    public Result executeWithRetry() throws HttpResponseException {
        // With retryCount 3, attempts run at i = 0, 1 and 2, with two sleeps between them. A
        // retryCount of 0 or less makes no attempt and returns null.
        for (int i=0; i < retryCount; i++) {
            try {
                return doRequest();
            } catch (SocketTimeoutException e) {
                AppLog.e(TAG, e.getMessage());
            } catch (
                    FileNotFoundException |
                            MalformedURLException |
                            ProtocolException |
                            UnknownHostException e)
            {
                // These IOException subclasses must be caught before the general IOException
                // clause. They break out of the loop without retrying.
                AppLog.e(TAG, e.getMessage());
                break;
            } catch (IOException e) {
                AppLog.e(TAG, e.getMessage());
            } catch (HttpResponseException e) {
                // 再試行が求められているステータスコードでない場合は例外を送出する
                if (!shouldRetryOnStatus(e.getResponseCode())) {
                    // Rethrown at once, with no sleep and no further attempts.
                    throw e;
                }
            }

            // retryが本当に必要でないラストケースに限って出力と取りやめ
            if ((i + 1) < retryCount) {
                try {
                    Thread.sleep(retryIntervalMillis);
                } catch (InterruptedException e) {
                    AppLog.e(TAG, e.getMessage());
                    // An interrupt during the pause gives up the remaining attempts and returns
                    // null.
                    return null;
                }
            } else {
                AppLog.e(TAG, "Retry upper limit!");
            }
        }

        // ループを抜けてくるのはエラー時のみ
        return null;
    }
}
