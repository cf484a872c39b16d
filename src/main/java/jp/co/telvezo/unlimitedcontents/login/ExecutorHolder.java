package jp.co.telvezo.unlimitedcontents.login;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 非同期処理用スレッドプールの保持・管理をします。
 */
public class ExecutorHolder {
    /**
     * スレッドプールのコアスレッド数
     */
    private static final int CORE_POOL_SIZE = 9;

    /**
     * スレッドプールの最大スレッド数
     */
    private static final int MAX_POOL_SIZE = 9;

    /**
     * スレッドのアイドル状態維持時間（秒）
     */
    private static final int KEEP_ALIVE_SECONDS = 1;

    /**
     * ThreadFactory
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadNameFactory();

    /**
     * キューイングされた処理を保持するキュー
     */
    private static final BlockingQueue<Runnable> POOL_QUEUE = new LinkedBlockingQueue<>(128);

    /**
     * 生成したスレッドプールを保持します。
     */
    public static final Executor EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            POOL_QUEUE, THREAD_FACTORY);
}
