/*
 * Process-wide Route stream: no replay, one buffered slot, oldest dropped when full.
 */
package app.ui

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object EventChannelHolder {
    val eventChannel = MutableSharedFlow<Route>(0,
        1, BufferOverflow.DROP_OLDEST)
}
