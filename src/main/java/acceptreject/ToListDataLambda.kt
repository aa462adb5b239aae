/*
 * Turns a flow of list events into a stream of list responses that are emitted to a downstream
 * collector. Refresh and LoadPage fetch from the network, attach display notes and publish the
 * result. The item events patch the last published response and republish it, while ShowFilters
 * and ColleagueStatusCheck only read it. Every response passes through publishResponse, which
 * caches it, rebuilds the view model's sections and filter plugins, and then emits it downstream.
 * Events that need a cached response are ignored until the first publish.
 */
package acceptreject

import acceptreject.AcceptRejectListViewModel.ListEvent
import briridex.FilterType
import app.agenda2.AcceptRejectProgramAgenda
import app.plugins.PluginKey
import app.plugins.selection.PluginSelectionSection
import com.norrovan.acceptreject.data.AcceptRejectListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import participation.Scorable

class ToListDataLambda(
    private val sourceFlow: Flow<ListEvent>,
    private val viewModel: AcceptRejectListViewModel,
    private val session: AcceptRejectParcel,
) {

    /**
     * Each call builds a new collector, so the cached response is never shared between separate
     * collections. The call suspends until the source flow completes.
     */
    suspend operator fun invoke(scope: FlowCollector<AcceptRejectListResponse>) {
        val collector = ToListDataCollector(viewModel, session, scope)
        sourceFlow.collect(collector)
    }

    class ToListDataCollector(
        private val viewModel: AcceptRejectListViewModel,
        private val session: AcceptRejectParcel,
        private val downstream: FlowCollector<AcceptRejectListResponse>,
    ) : FlowCollector<ListEvent> {

        /**
         * Stays null until the first publish, and every event except Refresh and LoadPage returns
         * early while it is null.
         */
        private var lastResponse: AcceptRejectListResponse? = null

        override suspend fun emit(value: ListEvent) {
            when (value) {
                is ListEvent.ItemChanged -> {
                    // Every agenda whose id equals the event agenda's id is replaced by the event
                    // agenda, and all other entries are kept. If no id matches, the unchanged list
                    // is still republished.
                    val currentResponse = lastResponse ?: return
                    val newParticipantAgendas: List<AcceptRejectProgramAgenda> =
                        currentResponse.participantAgendas.map { existingAgenda ->
                            if (existingAgenda.id == value.agenda.id) {
                                return@map value.agenda
                            }
                            existingAgenda
                        }
                    publishResponse(
                        currentResponse.copy(participantAgendas = newParticipantAgendas),
                        fromFilters = false
                    )
                }

                is ListEvent.ItemToggled -> {
                    // Only meeting agendas with a matching id are changed, so a non-meeting agenda
                    // with the same id is left as it is.
                    val currentResponse = lastResponse ?: return
                    val newParticipantAgendas: List<AcceptRejectProgramAgenda> =
                        currentResponse.participantAgendas.map { existingAgenda ->
                            if (existingAgenda is AcceptRejectProgramAgenda.AcceptRejectMeetingProgramAgenda && existingAgenda.id == value.id) {
                                return@map existingAgenda.copy(
                                    colleaguesAvailableToAdd = false
                                )
                            }

                            existingAgenda
                        }
                    publishResponse(
                        currentResponse.copy(participantAgendas = newParticipantAgendas),
                        fromFilters = false
                    )
                }

                is ListEvent.ItemSelected -> {
                    // Follows the same pattern as ItemToggled but clears meetingRepsAvailableToAdd
                    // instead of colleaguesAvailableToAdd.
                    val currentResponse = lastResponse ?: return
                    val newParticipantAgendas: List<AcceptRejectProgramAgenda> =
                        currentResponse.participantAgendas.map { existingAgenda ->
                            if (existingAgenda is AcceptRejectProgramAgenda.AcceptRejectMeetingProgramAgenda && existingAgenda.id == value.id) {
                                return@map existingAgenda.copy(
                                    meetingRepsAvailableToAdd = false
                                )
                            }

                            existingAgenda
                        }
                    publishResponse(
                        currentResponse.copy(participantAgendas = newParticipantAgendas),
                        fromFilters = false
                    )
                }

                // Refresh fetches without emitting loadingFinished, unlike LoadPage.
                ListEvent.Refresh -> fetchFromNetworkAndEmit()

                ListEvent.ShowFilters -> {
                    val currentResponse = lastResponse ?: return
                    // The program detail keys are passed as the event ids. The loaded response is
                    // published with fromFilters = true, so every rebuilt filter starts with
                    // nothing preselected.
                    val eventIds: Set<String> = currentResponse.programDetailsMap.keys
                    viewModel.loadFilters(eventIds) { response ->
                        publishResponse(response, fromFilters = true)
                    }
                }

                ListEvent.ColleagueStatusCheck -> {
                    val currentResponse = lastResponse ?: return
                    // Chooses WITH_COLLEAGUE when at least one program detail is Scorable and
                    // accepts the registered participants. An empty map therefore gives
                    // WITHOUT_COLLEAGUE.
                    val found = currentResponse.programDetailsMap.values.any {
                        it is Scorable && it.accepts(currentResponse.registeredParticipantsInEventOrganization)
                    }
                    viewModel.colleagueStatus.emit(
                        if (found) {
                            AcceptRejectListViewModel.AcceptAllMode.WITH_COLLEAGUE
                        } else {
                            AcceptRejectListViewModel.AcceptAllMode.WITHOUT_COLLEAGUE
                        }
                    )
                }
                ListEvent.LoadPage -> {
                    // The finally block emits loadingFinished even when the fetch throws, and the
                    // exception still propagates after that emit.
                    try {
                        fetchFromNetworkAndEmit()
                    } finally {
                        viewModel.loadingFinished.emit(Unit)
                    }
                }
            }
        }

        private suspend fun publishResponse(
            response: AcceptRejectListResponse,
            fromFilters: Boolean,
        ) {
            // The response is cached before sections and plugins are rebuilt, so later item events
            // patch this response.
            this.lastResponse = response
            val agendas = response.participantAgendas
            val eventParticipantId = session.eventParticipantId
            // Holds one programType per program detail in map iteration order, and duplicates are
            // kept.
            val programIds = ArrayList(response.programDetailsMap.values.map { it.programType })
            // Sections are cleared first. If parcel is null they stay empty and no plugins are
            // added, but the response is still emitted.
            viewModel.sections.clear()
            viewModel.parcel?.let { parcel ->
                val value = viewModel.filterFactories.values.map {
                    val filterFactory = it.get()
                    val sections = filterFactory.buildSections(
                        parcel.viewMode,
                        agendas,
                        viewModel.uiCopies,
                        viewModel.filterSource,
                        viewModel.filterLabels,
                        programIds
                    )
                    val selectionSection = PluginSelectionSection(
                        filterFactory.type,
                        viewModel.uiCopies.getCopy(filterFactory.label)
                    )
                    if (sections.isNotEmpty()) {
                        viewModel.sections[selectionSection] = sections
                    }
                    // This is the first plugin key that is a FilterType of the factory's type, or
                    // null when there is none.
                    val filterType: FilterType? = viewModel.pluginsHelper.pluginsByKey.keys
                        .filterIsInstance<FilterType>()
                        .firstOrNull { filter -> filter.type == filterFactory.type }

                    // Sections already contained in the active filter of the same type stay selected
                    val selected = if (fromFilters) {
                        emptySet()
                    } else {
                        // For example, sections a, b and c with an active filter that contains b
                        // give a selected set of {b}. With no matching filter, the set is empty.
                        sections.filter { section ->
                            filterType?.containsId(section.identifier) == true
                        }.map { it.identifier }.toSet()
                    }

                    // The created filter is cast to PluginKey so the whole list can be handed to
                    // addPlugins.
                    filterFactory.createFilterType(eventParticipantId, selected) as PluginKey
                }
                // All keys go in through a single call with clearAutoApplied = true.
                viewModel.pluginsHelper.addPlugins(value.toList(), clearAutoApplied = true)
            }
            // Downstream receives the response only after the sections and plugins reflect it.
            downstream.emit(response)
        }

        private suspend fun fetchFromNetworkAndEmit() {
            val response = viewModel.api.dispatchAction(viewModel.repository, session)

            // Each program detail is replaced by a copy that carries the display note looked up by
            // its key and state. getOrNull turns a lookup that yields no value into a null note.
            val responseB = response.copy(
                programDetailsMap = response.programDetailsMap.mapValues {
                    it.value.withDisplayNote(
                        viewModel.displayNoteRepo.getDisplayNoteByStatus(
                            it.key,
                            it.value.state
                        ).getOrNull()
                    )
                }
            )
            // Network results are always published with fromFilters = false, so active filters
            // keep the sections that still match them.
            publishResponse(responseB, fromFilters = false)
        }
    }
}
