package app.profile.edit

import kotlinx.coroutines.flow.FlowCollector

class FilteringNullsCollector<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<T> {

    /**
     * Forwards only values that are TabPagerOwner.PageChangeEvent and drops everything else, nulls
     * included.
     */
    override suspend fun emit(value: T) {
        if (value is TabPagerOwner.PageChangeEvent) {
            upstream.emit(value)
        }
    }
}
