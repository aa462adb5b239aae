/*
 * Fetches the dashboard response from the view model's repository, stores it in the shared cell
 * and sends it as a response outcome. It then passes the response to the chat setup and to each
 * post-processor. Any exception is stored and sent as an error outcome.
 */
package dashboard

import com.norrovan.dashboard.data.DashboardApiResponse
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

class SourceTypeFetchJob(private val viewModel: DashboardHostViewModel, private val responseRef: Ref.ObjectRef<DashboardApiResponse?>, private val emitter: ProducerScope<DashboardHostViewModel.ViewOutcome>, private val sourceTypeEvent: DashboardHostViewModel.ViewSignal, private val errorRef: Ref.ObjectRef<Exception?>) {
    suspend fun invokeSuspend() {
        try {
            val response =
                viewModel.ticketRepository.dashboardResponse()
            // Read before the write, so fromCache is true only when an earlier fetch in this
            // collection succeeded; the first successful fetch reports false.
            val hadResponse = responseRef.element != null
            responseRef.element = response
            emitter.send(
                DashboardHostViewModel.ViewOutcome.ResponseOutcome(
                    originalSignal = sourceTypeEvent as DashboardHostViewModel.ViewSignal.LoadSignal,
                    response = response,
                    fromCache = hadResponse
                )
            )
            viewModel.handleChatConfig(
                response.participant.confirmationNumber,
                response.chatConfiguration,
                response.participant.id
            )
            // Post-processors run in list order, and each receives the same response object.
            for (processor in viewModel.dashboardPostProcessors) {
                processor(response)
            }
        } catch (exception: Exception) {
            // Also reached when the chat setup or a post-processor throws after the response
            // outcome was sent, so one load can yield both outcomes.
            errorRef.element = exception
            emitter.send(DashboardHostViewModel.ViewOutcome.ErrorOutcome(exception))
        }
    }
}
