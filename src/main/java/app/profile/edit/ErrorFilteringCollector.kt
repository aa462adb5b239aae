/*
 * Passes on to the wrapped collector only values that are DisplayNoteInfo; anything else, null
 * included, is dropped.
 */
package app.profile.edit

import app.displaynote.DisplayNoteInfo
import kotlinx.coroutines.flow.FlowCollector

class ErrorFilteringCollector<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is DisplayNoteInfo) {
            upstream.emit(value)
        }
    }
}
