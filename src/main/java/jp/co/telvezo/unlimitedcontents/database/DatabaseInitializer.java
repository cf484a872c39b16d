/*
 * Starts and stops the app's database facades in a fixed order: UserLoginDatabaseFacade, then
 * DatabaseFacade, then DatabaseFacade2. init sets up all three on the calling thread and logs how
 * long that took. initForFirstLaunch sets up the first two directly and passes DatabaseFacade2 to
 * a DatabaseInitTask thread. destroy releases the three facades in the same order.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.content.Context;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class DatabaseInitializer {

    private DatabaseInitializer(){
        //external instantiate is unavailable.
    }

    static DatabaseInitializer instance = new  DatabaseInitializer();

    public static void init(final Context c) {
		final long start = System.currentTimeMillis();

		AppLog.log(TAG, "init IN");

		UserLoginDatabaseFacade.getInstance().init(c);

		DatabaseFacade.getInstance().initialize(c);
		DatabaseFacade2.getInstance().init(c);
        AppLog.log(TAG, "init OUT: " + (System.currentTimeMillis() - start) + "[ms]");

    }

    private static final String TAG="DatabasePrepareFacade";

    /**
     * init database for first login.
     * unlike normal init, this method blocks until the background init task holds the DatabaseFacade2 lock.
     */
	public static void initForFirstLaunch(Context c){
		// Reset before the task starts, so a true left over from an earlier call cannot end the
		// wait early.
		instance.initialized = false;
		final long start = System.currentTimeMillis();
		AppLog.log(TAG, "initForFirstLaunch IN");

		AppLog.log(TAG, "loadedLibs: " + (System. currentTimeMillis() - start) + "[ms]");
		final long start1 = System.currentTimeMillis();

		UserLoginDatabaseFacade.getInstance().init(c);

		DatabaseFacade.getInstance().initialize(c);

		AppLog.log(TAG, "UserLoginSQLiteDatabaseFacade.getInstance().init: " + (System. currentTimeMillis() - start1) + "[ms]");

        final long start3 = System.currentTimeMillis();
        Thread t = new Thread(new DatabaseInitTask(c));
        t.start();
        // busy-wait until the init task has taken the DatabaseFacade2 lock
        while(!instance.initialized){
        }
        AppLog.log(TAG, "UserLoginSQLiteDatabaseFacade.getInstance().init: " + (System. currentTimeMillis() - start3) + "[ms]");
		AppLog.log(TAG, "initForFirstLaunch OUT: " + (System. currentTimeMillis() - start) + "[ms]");

	}

    public static void destroy() {
        AppLog.log(TAG, "destroy IN");
        UserLoginDatabaseFacade.getInstance().destroy();
        DatabaseFacade.getInstance().release();
        DatabaseFacade2.getInstance().close();
        AppLog.log(TAG, "destroy OUT");
    }

    /**
     * volatile so that the write from the DatabaseInitTask thread is seen by the waiting loop;
     * without it the loop could keep reading a stale false.
     */
    volatile boolean initialized = false;
}
