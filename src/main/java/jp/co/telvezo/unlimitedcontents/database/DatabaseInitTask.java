/*
 * Runnable that runs DatabaseFacade2.init on another thread while holding that instance's monitor.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.content.Context;

final class DatabaseInitTask implements Runnable {

    DatabaseInitTask(Context c){
        this.context = c;
    }

    final Context context;

    @Override
    public void run() {
        synchronized (DatabaseFacade2.getInstance()){

            // Set inside the lock, so the wait in initForFirstLaunch ends only once this thread
            // owns that lock.
            DatabaseInitializer.instance.initialized = true;
            DatabaseFacade2.getInstance().init(context);

        }
    }
}
