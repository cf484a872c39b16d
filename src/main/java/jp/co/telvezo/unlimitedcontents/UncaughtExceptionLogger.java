/*
 * Last-chance handler for uncaught exceptions: it tears down the database through
 * DatabaseInitializer, logs the message, then delegates to the previous default handler.
 */
package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {

    UncaughtExceptionLogger(UnlimitedContentsApplication application, Thread.UncaughtExceptionHandler defaultHandler){
        this.application = application;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Because of the finally block, the exception is passed on even if destroy or the logging
        // throws.
        try {
            DatabaseInitializer.destroy();
            AppLog.error("error", ex.getMessage());
        } finally {
            // 最後にデフォルトハンドラへ処理を転送する。
            defaultHandler.uncaughtException(thread, ex);
        }
    }


    final Thread.UncaughtExceptionHandler defaultHandler;

    final UnlimitedContentsApplication application;
}
