/*
 * Takes the Application at construction; initialize performs no work.
 */
package app.ui

import android.app.Application

/**
 * Last step of the Application's start-up; the app has nothing left to set up here.
 */
class AppInitializer(application: Application) {

    fun initialize() {
    }
}
