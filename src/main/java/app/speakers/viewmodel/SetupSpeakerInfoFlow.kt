/*
 * Builds and runs the whole speaker pipeline for one event: database query flow, repository flow
 * of speaker lists, per-list rebuilding of plugin filters, plugin application, search, and writing
 * UiState into the view model. Each stage wraps the next class in a cold flow builder, so nothing
 * runs until the final collect, and setup suspends as long as that collection lasts. The view
 * model's pluginSelections and pluginEvents are mutable state shared across stages.
 */
package app.speakers.viewmodel

import agenda.data.TalteTixDbService
import agenda.data.SpeakerInfosFlow
import app.plugins.PluginKey
import app.plugins.selection.PluginSelectionSection
import app.ui.state.UiErrorException
import sh.SelectionFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import speakers.SpeakerListInfo
import speakers.SpeakerRepoAllSpeakersFlow
import app.speakers.viewmodel.SpeakerViewModel.UiState
import com.squareup.sqldelight.runtime.coroutines.asFlow

class SetupSpeakerInfoFlow(
    private val scope: CoroutineScope,
    private val viewModel: SpeakerViewModel,
    private val eventId: String
) {
    suspend fun setup() {

        val dataSource =  viewModel.dataSource

        // The cast requires the local data source to be a TalteTixDbService; any other type throws
        // ClassCastException.
        val dbService = dataSource.local as TalteTixDbService
        val speakersQuery = dbService.queries.speakers().asFlow()

        val speakerInfos = SpeakerInfosFlow(
            speakersQuery,
            dbService,
            eventId,
        )

        val allSpeakers = flow<List<SpeakerListInfo>> {
            SpeakerRepoAllSpeakersFlow(
                speakerInfos,
                scope,
                dataSource,
                eventId,
            ).invoke(this)
        }


        // For each new speaker list, selection sections are cleared and rebuilt, and one filter
        // per builder is passed to addPlugins with clearAutoApplied set.
        val filteredSpeakers = allSpeakers.onEach { speakers ->
            viewModel.pluginSelections.clear()

            val factories = viewModel.filterSectionBuilders.values
            val pluginEvents =  viewModel.pluginEvents

            pluginEvents.addPlugins(factories.map {
                val selectionFactory =  it.get()
                val items = selectionFactory.buildItems(
                    speakers,
                    viewModel.uiCopiesProvider,
                )

                // A builder with no items for this list gets no section but still contributes a
                // filter below.
                if (items.isNotEmpty()) {
                    viewModel.pluginSelections[PluginSelectionSection(
                        selectionFactory.type,
                        viewModel.uiCopiesProvider.formatCopy(
                            selectionFactory.filterKind
                            )
                        )
                    ] = items
                }

                // Finds a registered SelectionFilter of the same type so identifiers selected
                // before carry over when they still exist among the new items.
                val selectionFilter = pluginEvents.pluginsByKey
                    .keys.filterIsInstance<SelectionFilter>()
                    .firstOrNull { selectionFilter ->
                        selectionFilter.type == selectionFactory.type
                    }

                val activeFilters = items
                    .filter {
                        // Without a matching filter every item counts as unselected, so the new
                        // filter starts empty.
                        selectionFilter?.containsId(it.identifier) ?: false
                    }

                 // Throws ClassCastException if the builder returns something other than a
                 // PluginKey.
                 selectionFactory.createFilter(
                    activeFilters.map {
                        it.identifier
                    }.toSet()
                ) as PluginKey

            }, clearAutoApplied = true)
        }

        val activeFilters = flow<SpeakerViewModel.SpeakerFilteredListInfo> {
            PassThroughActiveFilters(
                filteredSpeakers,
                viewModel
            ).collect(this)
        }

        val searchFlow = flow<UiState> {
            CombineWithSearchFlow(
                activeFilters,
                viewModel,
            ).collect(this)
        }

        // Before each state is emitted, sortOrderState becomes the sum of count over all
        // registered SelectionFilters; any upstream exception ends the pipeline with a single
        // Error state.
        searchFlow.onEach {
            viewModel.sortOrderState.value = viewModel.pluginEvents.pluginsByKey.keys
                .filterIsInstance<SelectionFilter>()
                .sumOf {
                    it.count
                }
        }.catch { ex ->
            emit(UiState.Error(
                UiErrorException.fromThrowable(
                    viewModel.uiCopiesProvider,
                    ex
                ).errorState
            ))
        }
            .flowOn(Dispatchers.Default)
            .collect {
                // Runs in setup's calling context, since flowOn moves only upstream work to
                // Dispatchers.Default.
                viewModel.uiState.value = it
            }
    }
}
