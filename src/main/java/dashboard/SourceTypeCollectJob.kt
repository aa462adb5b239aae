/*
 * Runs one collection of the view-signal flow into a producer scope. Each run starts with empty
 * response and error cells and hands each signal to a SourceTypeCollector, which turns it into
 * outcomes sent on the producer's channel.
 */
package dashboard

import com.norrovan.dashboard.data.DashboardApiResponse
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref

class SourceTypeCollectJob(private val flow: Flow<DashboardHostViewModel.ViewSignal>, private val viewModel: DashboardHostViewModel) {
    suspend fun invokeSuspend(producerScope: ProducerScope<DashboardHostViewModel.ViewOutcome>) {
        // The last response and error are shared by all signals of this collection.
        val responseRef = Ref.ObjectRef<DashboardApiResponse?>()
        val errorRef = Ref.ObjectRef<Exception?>()
        flow.collect(SourceTypeCollector(producerScope, viewModel, responseRef, errorRef))
    }
}
