/*
 * Lets the first value through, then drops each value that arrives within windowDuration ms of the
 * last value passed on.
 */
package app.attendees.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.throttleFist(windowDuration: Long): Flow<T> = flow {
    var lastEmissionTime: Long? = null
    collect { upstream ->
        val currentTime = System.currentTimeMillis()
        val delta = currentTime - (lastEmissionTime ?: 0L)
        if (lastEmissionTime == null || delta > windowDuration) {
            emit(upstream)
            // The time is read again after emit, so the time the downstream collector spends is
            // not counted in the window.
            lastEmissionTime = System.currentTimeMillis()
        }
    }
}
