/*
 * Routes each view signal into its own coroutine on the IO dispatcher inside the producer scope.
 * Load signals start a fetch, and user-action signals report the stored response and error.
 * Signals of any other kind are dropped.
 */
package dashboard

import com.norrovan.dashboard.data.DashboardApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class SourceTypeCollector(private val producer: ProducerScope<DashboardHostViewModel.ViewOutcome>, private val viewModel: DashboardHostViewModel, private val responseRef: Ref.ObjectRef<DashboardApiResponse?>, private val errorRef: Ref.ObjectRef<Exception?>) : FlowCollector<DashboardHostViewModel.ViewSignal> {
    override suspend fun emit(value: DashboardHostViewModel.ViewSignal) {
        if (value is DashboardHostViewModel.ViewSignal.LoadSignal) {
            // Launching instead of awaiting lets emit return at once. Signals can therefore run
            // concurrently, and their outcomes reach the channel in the order they finish, not the
            // order they arrived.
            producer.launch(Dispatchers.IO) {
                SourceTypeFetchJob(viewModel, responseRef, producer, value, errorRef).invokeSuspend()
            }
        } else if (value is DashboardHostViewModel.ViewSignal.UserActionSignal) {
            producer.launch(Dispatchers.IO) {
                SourceTypeSuccessEmitter(producer, value, responseRef, errorRef).invokeSuspend()
            }
        }
    }
}
