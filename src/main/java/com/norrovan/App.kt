package com.norrovan

import app.analytics.AnalyticsLogger
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.analytics.FirebaseAnalytics
import app.di.BaseApplication
import app.di.GlideCacheCleanupAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dagger.hilt.android.HiltAndroidApp
import app.session2.SessionManager
import app.flavour.FlavourDataProviderType
import com.scottyab.rootbeer.RootBeer
import app.ui.AppStartupMigrator
import app.ui.UserSessionManager
import java.io.File
import javax.inject.Inject

@Suppress("unused")
@HiltAndroidApp
class App : BaseApplication() {

    /**
     * Store holding the persisted session; tells whether the user is logged in.
     */
    @Inject
    lateinit var appDataStore: SessionManager

    /**
     * Manager responsible for session related operations and the observers that track the session.
     */
    @Inject
    lateinit var userSessionManager: UserSessionManager

    @Inject
    lateinit var migrationProcessor: AppStartupMigrator

    /**
     * Provides the configuration options of the currently loaded application variant.
     */
    @Inject
    lateinit var flavourDataProviderType: FlavourDataProviderType

    override fun onCreate() {
        super.onCreate()

        /** Check if the device is rooted and terminate the app if so; emulators are not checked */

        val rootBeer = RootBeer(this)
        val isEmulator = Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            "google_sdk" == Build.PRODUCT ||
            "sdk" == Build.PRODUCT ||
            "sdk_x86" == Build.PRODUCT ||
            "vbox86p" == Build.PRODUCT ||
            File("/system/bin/qemu-prop").exists() ||
            (Build.HARDWARE == "goldfish" && Build.BRAND.startsWith("generic"))
        // Root detection runs only on devices not flagged as emulators by the build properties and
        // the qemu-prop file, so emulator builds never stop here.
        val result = !isEmulator && rootBeer.isRooted
        if (result) {
            Toast.makeText(this, "Device is rooted", Toast.LENGTH_SHORT).show()
            // Throwing from onCreate ends the process before migrations, sessions or analytics
            // start, so the toast may not stay on screen.
            throw IllegalArgumentException("Device is rooted")
        }

        /**
         * Run the startup migrations before anything else uses the stored data.
         * The database and data store are cleared when the major version changed.
         */
        with(migrationProcessor) {
            // Migrations must finish before the session check below reads the data store.
            val lastVersionStore = lastAppStoreVersionType
            val lastVersion = lastVersionStore.value
            val latestVersion = "1.07".toFloat()

            // Only the integer part counts as the major version. For example, a stored 0.95
            // against 1.07 gives 1 - 0 = 1 and wipes the data, while 1.02 against 1.07 gives 0 and
            // keeps it.
            val versionDifference = latestVersion.toInt() - lastVersion.toInt()
            if (versionDifference >= 1) {
                databaseCleaner.clean()
                dataStoreCleanerType.onReset()
            }

            // This runs on every start, whether or not the data was cleared.
            storeMigrationProcessor.migrate()

            // Persist the new sync version after migrations
            if (lastVersion < latestVersion)
                // The stored version is written only when it goes up, so an install that already
                // holds a higher value keeps it.
                lastVersionStore.value = latestVersion
        }

        /**
         * If the user is logged in, register the observers that manage the session state.
         */
        if (appDataStore.isLoggedIn()) {
            // Observers are registered only for a session that already exists at process start.
            userSessionManager.registerObservers()
        }

        /**
         * Clean up cached Glide data in the background.
         */
        GlobalScope.launch(Dispatchers.IO) {
            // This runs off the main thread so cache cleanup does not delay startup.
            cleanupGlideCache(false)
        }

        /**
         * Initializes analytics logging with the session store and the flavour configuration.
         */
        AnalyticsLogger.init(
            analytics = FirebaseAnalytics.getInstance(applicationContext),
            participant = appDataStore,
            config = flavourDataProviderType
        )
    }

    /** Deletes the cached images: all of them, or those unused for five days. */
    fun cleanupGlideCache(clearAll: Boolean) = GlideCacheCleanupAction(this, clearAll).execute()

    companion object {
        /**
         * Adds [observer] to the process lifecycle on the main thread.
         *
         * @param observer The lifecycle observer to attach.
         */
        fun observeLifecycle(observer: DefaultLifecycleObserver) {
            // Main.immediate adds the observer right away when the caller is already on the main
            // thread, and posts it otherwise. ProcessLifecycleOwner needs main-thread access.
            GlobalScope.launch(Dispatchers.Main.immediate) {
                ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
            }
        }

        /** Removes [observer] from the process lifecycle on the main thread. */
        fun removeLifecycleObserver(observer: LifecycleObserver) {
            GlobalScope.launch(Dispatchers.Main.immediate) {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
            }
        }
    }
}
