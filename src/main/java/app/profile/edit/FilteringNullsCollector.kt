package app.profile.edit

import app.profile.edit.TabPagerOwner as NumberTextWatcher

import kotlinx.coroutines.flow.FlowCollector

class FilteringNullsCollector<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<T> {

    /**
     * Forwards only values that are NumberTextWatcher.ViewState and drops everything else, nulls
     * included.
     */
    override suspend fun emit(value: T) {
        if (value is NumberTextWatcher.PageChangeEvent) {
            upstream.emit(value)
        }
    }
}
