package app.callbacks3

import app.chat.job.CacheMode
import app.chat.query.InitParams
import app.chat2.SendbirdChatMain
import app.log.Logger
import app.preferences.LocalCacheStore
import app.preferences.PreferenceStore
import java.util.concurrent.Callable

/**
 * Case 0 of the R8 holder CaseCallable (ChatFacade.init with caching): copies the stored app id, sqlcipher flag and
 * API host from the old preference store into the local cache store (only present keys, so a missing old value never
 * overwrites one with null), then clears the cached data when the sqlcipher flag or a non-empty app id differs: the
 * blocking file clear before the database setup is done, else the live cache and both preference stores.
 */
internal class CacheSettingsCheck(private val initParams: InitParams, private val main: SendbirdChatMain) : Callable<Unit> {
    override fun call() {
        PreferenceStore.getString("KEY_CURRENT_APPID")?.let { LocalCacheStore.putString("KEY_CURRENT_APPID", it) }
        PreferenceStore.getBoolean("KEY_SQLCIPHER_ENABLED")?.let { LocalCacheStore.putBoolean("KEY_SQLCIPHER_ENABLED", it) }
        PreferenceStore.getString("KEY_CURRENT_API_HOST")?.let { LocalCacheStore.putString("KEY_CURRENT_API_HOST", it) }
        val savedSqlcipher = LocalCacheStore.getBoolean("KEY_SQLCIPHER_ENABLED")
        val context = initParams.context
        if (savedSqlcipher != null && savedSqlcipher != false) {
            Logger.logInfo("SqlcipherConfig has changed. Use sqlcipher:$savedSqlcipher -> false. Clear cached data and re-initialize db.")
            ChatFacade.clearCachedDataBlocking(context)
        }
        val savedAppId = LocalCacheStore.getString("KEY_CURRENT_APPID")
        Logger.logInfo("savedAppId: $savedAppId")
        if (!savedAppId.isNullOrEmpty() && savedAppId != initParams.appId) {
            Logger.logWarn("-- The previous app id and current app id is not matched.")
            Logger.logDebug("isDatabaseSetupFinished: ${ChatFacade.dbSetupDone}")
            if (!ChatFacade.dbSetupDone) {
                ChatFacade.clearCachedDataBlocking(context)
            } else {
                main.stopLocalCachingJobs(CacheMode.DB_AND_MEMORY)
                PreferenceStore.clear()
                LocalCacheStore.clear()
            }
        }
    }
}
