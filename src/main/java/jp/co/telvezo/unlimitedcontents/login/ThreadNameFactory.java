/*
 * ThreadFactory that names each new thread "AsyncTask #" followed by a running counter.
 */
package jp.co.telvezo.unlimitedcontents.login;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asyncスレッド用のThreadNameを管理してます。
 */
final class ThreadNameFactory implements ThreadFactory {
    /**
     * スレッドIDの発番用カウンター
     */
    private final AtomicInteger counter;

    /**
     * コンストラクタ
     */
    ThreadNameFactory() {
        // Starting at 1 names the first thread "AsyncTask #1", then "#2" and so on;
        // getAndIncrement keeps the names distinct across threads.
        counter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // スレッド作成
        // 「AsyncTask #」の後にカウント値を足すことでthread毎に一意の名前にする
        Thread thread = new Thread(runnable, "AsyncTask #" + counter
                .getAndIncrement());
        return thread;
    }

}
