/*
 * Runs fetchNetworkData for the helper inside a coroutineScope, returning only after its child
 * coroutines finish.
 */
package valdarel

import kotlinx.coroutines.coroutineScope

internal suspend fun DataStreamSetupCoroutine(channel: SelectionValdaRelHelper) {
    coroutineScope {
        fetchNetworkData(channel)
    }
}
