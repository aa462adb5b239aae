/*
 * Turns a stream of list responses into LoadedData by pairing each response with the plugins
 * activated on its participant agendas. It recomputes whenever the response flow or the active
 * plugins flow emits, and forwards every result to the collector.
 */
package acceptreject

import acceptreject.AcceptRejectListViewModel.LoadedData
import com.norrovan.acceptreject.data.AcceptRejectListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal class PassThroughActivePluginsContinuation(
    private val responseFlow: Flow<AcceptRejectListResponse>,
    private val viewModel: AcceptRejectListViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<LoadedData>) {
        // -1 means nothing has been emitted yet; after that it holds the previous response's hash.
        var lastEmittedResponseHash = -1

        responseFlow
            .combine(viewModel.pluginsHelper.activePluginsAsFlow) { response, _ ->
                val plugins = viewModel.pluginsHelper.pluginList
                // Example: a first response hashing 42 gives true, a plugin change with that same
                // response gives true again, and a new response hashing 77 gives false.
                val hash = response.hashCode()

                // true on the first emission or when only the active plugins changed
                LoadedData(
                    lastEmittedResponseHash == -1 || lastEmittedResponseHash == hash,
                    activePlugins = plugins.activate(
                        response.participantAgendas.asSequence(),
                        pols = viewModel.pluginsHelper.initialPlugins,
                        applyStrategy = viewModel.pluginsHelper.defaultApplyStrategy
                    ),
                    response = response
                ).also { lastEmittedResponseHash = hash }
            }.collect {
                collector.emit(it)
            }
    }
}
