package jp.co.telvezo.unlimitedcontents.util;

import android.app.Application;

/**
 * Process-start initialization, called from the Application before any screen exists.
 */
public class AppInitializer {

    private AppInitializer() {
    }

    /**
     * Gives AppUtils the application's resources, so its resource helpers work from any screen.
     */
    public static void initialize(Application application) {
        AppUtils.init(application.getResources());
    }
}
