/*
 * Loads the app config, registration data and localised UI copies for a registration key from
 * ConfigService, and stores each one as it arrives. fetchConfigsAsync runs the app config request
 * alongside a chain that fetches registration data and then UI copies, and combines them into one
 * LaunchStaticData or an error. The three fetch methods write to SessionManager or
 * StaticDataLoader, and the app config is also posted on ConfigEvents, so these writes can happen
 * even when the combined load fails.
 */
package app.registration

import app.session2.SessionManager
import com.norrovan.core.classes.AppConfig
import com.norrovan.core.classes.LocalisedStaticData
import com.norrovan.core.classes.RegData
import injection.SuspendProvider
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import staticdata.StaticDataLoader

class ConfigRepo(
    private val appDataStore: SessionManager,
    internal val uiCopiesDataStore: StaticDataLoader,
    private val configServiceProvider: SuspendProvider<ConfigService>,
) : FlowSource {
    /**
     * Returns the data with a null error when both branches succeed; otherwise it returns null
     * data with the caught exception.
     */
    suspend fun fetchConfigsAsync(
        scope: CoroutineScope,
        regKey: String,
        headers: Map<String, String> = mapOf(),
    ): Pair<LaunchStaticData?, Throwable?> {
        return coroutineScope {
            try {
                // The app config is loaded in the caller's scope, the rest in this one
                scope.async {
                    try {
                        // NonCancellable lets the request and its store and post side effects
                        // finish even if the awaiting coroutine is cancelled; a failure is printed
                        // and becomes null, so the other branch still runs to completion.
                        withContext(NonCancellable + Dispatchers.IO) {
                            fetchConfigsRemoteInternal(
                                regKey = regKey,
                                deviceType = "ANDROID",
                                headers = headers,
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }.let { appConfigCall ->
                    async {
                        try {
                            // Registration data is fetched before the UI copies, one after the
                            // other; if it throws, the UI copies are never requested and this
                            // whole branch yields null.
                            RegDetailAndUiCopies(
                                regDetail = withContext(NonCancellable + Dispatchers.IO) {
                                    fetchRegDataRemoteInternal(
                                        regKey = regKey, headers = headers,
                                    )
                                },
                                uiCopies = withContext(NonCancellable + Dispatchers.IO) {
                                    fetchUiCopiesInternal(
                                        regKey = regKey, headers = headers,
                                    )
                                }
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }.let { regDetail ->
                        val uiCopies = regDetail.await()
                        val appConfig = appConfigCall.await()

                        // A null from either branch means a fetch failed; the IOException is
                        // caught below and returned as the error half of the pair.
                        if (uiCopies != null && appConfig != null) {
                            LaunchStaticData(
                                appConfig = appConfig,
                                regDataAndUiCopies = uiCopies,
                            ) to null
                        } else
                            throw IOException("Could not fetch launch static data")
                    }
                }
            } catch (e: Exception) {
                null to e
            }
        }
    }

    suspend fun fetchConfigsRemoteInternal(
        regKey: String,
        deviceType: String,
        headers: Map<String, String>,
    ): AppConfig {
        return configServiceProvider.get().findAppConfig(
            regKey = regKey,
            deviceType = deviceType,
            headerMap = headers
        ).apply {
            // Only the presence of the ReleaseEnvironment header key is checked, not its value;
            // resume() runs before the new config is stored and posted.
            if (headers.keys.contains("ReleaseEnvironment")) appDataStore.resume()
            appDataStore.setAppConfig(this)
            ConfigEvents.events.post(this)
        }
    }

    suspend fun fetchRegDataRemoteInternal(
        regKey: String, headers: Map<String, String>
    ): RegData {
        return configServiceProvider.get().findRegData(
            regKey, headerMap = headers
        ).apply {
            // Uses the same header check, but calls reset() before the registration data is
            // stored.
            if (headers.keys.contains("ReleaseEnvironment")) appDataStore.reset()
            appDataStore.setRegData(this)
        }
    }

    suspend fun fetchUiCopiesInternal(
        regKey: String,
        headers: Map<String, String>
    ): LocalisedStaticData {
        return configServiceProvider.get().fetchStaticData(
            regKey = regKey, headerMap = headers,
        ).apply {
            // Uses the same header check, calling logout() before the UI copies are loaded.
            if (headers.keys.contains("ReleaseEnvironment")) appDataStore.logout()
            uiCopiesDataStore.load(this)
        }
    }
}
