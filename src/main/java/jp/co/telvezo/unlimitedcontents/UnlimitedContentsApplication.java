/*
 * Runs process-wide setup when the application starts: AppInitializer first, then a default
 * uncaught-exception handler wrapping the previous one, then StartupTasks, so uncaught exceptions
 * from the startup tasks reach the new handler.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.Application;

import jp.co.telvezo.unlimitedcontents.util.AppInitializer;
import jp.co.telvezo.unlimitedcontents.util.StartupTasks;

public class UnlimitedContentsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // 初期化処理
        AppInitializer.initialize(this);

        // グローバル例外ハンドラ設定
        final Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionLogger(this, old));

        // 起動前処理
        StartupTasks.runAll();
    }
}
