/*
 * Wraps an upstream flow and sends each emission through FilteringCollector before it reaches the
 * real collector.
 */
package app.acceptreject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the Success values of the upstream flow.
class FilteredFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FilteringCollector<Any?>(collector))
    }


    class FilteringCollector<T>(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {


        override suspend fun emit(value: Any?) {

            // Loading, Error, null or any other value that is not Success is dropped without
            // emitting anything downstream.
            when(value) {

                is Success -> downstream.emit(value)

            }


        }



    }

}
