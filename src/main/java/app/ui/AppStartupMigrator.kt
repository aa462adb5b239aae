/*
 * Holds four startup dependencies as public properties, a version store, a cache cleaner and two
 * callbacks, and has no behavior of its own.
 */
package app.ui

import app.callback.AppStateCallback
import app.callback.StartupCallback
import app.ui.floatvalue.VersionStore
import database.CacheCleaner

class AppStartupMigrator(
    val lastAppStoreVersionType: VersionStore,
    val databaseCleaner: CacheCleaner,
    val dataStoreCleanerType: AppStateCallback,
    val storeMigrationProcessor: StartupCallback,
)
