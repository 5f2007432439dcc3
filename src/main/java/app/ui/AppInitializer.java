package app.ui;

import android.app.Application;

/**
 * Last step of the Application's start-up; the app has nothing left to set up here.
 */
public class AppInitializer {

    private final Application application;

    public AppInitializer(Application application) {
        this.application = application;
    }

    public void initialize() {
    }
}
