/*
 * Sets up process-wide services when the app starts: MultiDex, the Places client, the Linka lock
 * API, Firebase, the AppUtils preference stores, the networking library, analytics and the network
 * monitor, and then AppInitializer. Every step except AppInitializer sits in one try block, so the
 * first step that throws skips all later steps in that block. AppInitializer still runs in its own
 * try block. onLowMemory passes memory pressure on to NetworkMonitor.
 */
package com.solrevan.authentication.application

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import cb.LinkaProtocol
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.linka.linkaapikit.module.api.LinkaAPIServiceConfig
import network.NetworkMonitor
import com.androidnetworking.AndroidNetworking
import id.AppUtils
import id.ToastUtils
import app.ui.AppInitializer

class KoloniApplication : MultiDexApplication() {

    /**
     * Set only in onCreate, after the earlier setup steps succeed; if any of them throws, reading
     * analytics fails with UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var analytics: FirebaseAnalytics
    }

    /**
     * Configures the Linka API with this context and a LinkaProtocol bound to it, then queries the
     * location permission state.
     */
    private fun initLinkaService() {
        LinkaAPIServiceConfig.initialize(this)
        LinkaAPIServiceConfig.setAPIProtocol(LinkaProtocol(this))

        val hasAccessFineLocationPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // The coarse permission is only looked at when the fine one is missing
        if (!hasAccessFineLocationPermission) {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // MultiDex has to be installed here, before onCreate runs, so that classes in secondary
        // dex files can be loaded.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        try {
            // API Keys Creds
            val API_CRED = ToastUtils.placesKeyPart1 + ToastUtils.placesKeyPart2 + ToastUtils.placesKeyPart3 + ToastUtils.placesKeyPart4

            // Initialize Places Map Client
            Places.initialize(applicationContext, API_CRED)

            try {
                MultiDex.install(applicationContext)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            initLinkaService()
            try {
                // getInstance throws IllegalStateException when no default FirebaseApp exists, so
                // the catch builds one from the options defined in resources.
                FirebaseApp.getInstance()
            } catch (e: IllegalStateException) {
                val firebaseOptions = FirebaseOptions.fromResource(applicationContext)
                FirebaseApp.initializeApp(applicationContext, firebaseOptions!!)
            }
            // Other code reads these stores and editors through AppUtils; the verification
            // screens, for example, read AppUtils.preferences. They must therefore be set before
            // that code runs.
            AppUtils.preferences = getSharedPreferences("prefname", Context.MODE_PRIVATE)
            AppUtils.editor = AppUtils.preferences.edit()
            AppUtils.firstLoginPreferences = getSharedPreferences("prefname_first_login", Context.MODE_PRIVATE)
            AppUtils.firstLoginEditor = AppUtils.firstLoginPreferences.edit()
            AndroidNetworking.initialize(applicationContext)
            analytics = FirebaseAnalytics.getInstance(applicationContext)
            NetworkMonitor.init(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            AppInitializer(this).initialize()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    override fun onLowMemory() {
        super.onLowMemory()
        NetworkMonitor.getInstance().releaseMemory()
    }

}
