package app.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

interface FlowSource {

    /**
     * Starts the "possible24" config fetch of this source as an async task in [coroutineScope].
     *
     * @param coroutineScope The coroutine scope in which the asynchronous task runs.
     * @return The deferred result of the started task.
     */
    suspend fun launch(coroutineScope: CoroutineScope): Deferred<Pair<LaunchStaticData?, Throwable?>> {
        val params = emptyMap<String, String>()
        // This source is expected to be a ConfigRepo
        val configRepo = this as ConfigRepo
        return coroutineScope.async {
            configRepo.fetchConfigsAsync(coroutineScope, "possible24", params)
        }
    }
}
