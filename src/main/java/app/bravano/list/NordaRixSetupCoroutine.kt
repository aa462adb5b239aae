/*
 * Loads all data the exhibitor list needs in one pass and hands it to helper.channel. Six fetches
 * run concurrently as children of one coroutineScope. A throwing fetch cancels its siblings and
 * rethrows out of invoke, before any setter is called. After all finish, configuration, display
 * note, inbound selections and merged user selections are set in that order.
 */
package app.bravano.list

import app.event.model.AgendaSource
import app.navigation.TimeSlotParcel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import app.exhibitor.AddToScheduleAgendaParcelWithElapsedState

class NordaRixSetupCoroutine(private val helper: NordaRixItemFactory) {
    suspend operator fun invoke() {
        coroutineScope {
            // Fetch configuration first
            val listConfigResponse = async {
                // The agenda source comes from the feature mode, not a fixed value.
                helper.channel.exhibitorRepository.fetchConfiguration(
                    helper.channel.requestParams.actorId,
                    helper.channel.requestParams.programId,
                    helper.channel.requestParams.featureMode.agendaSource()
                )
            }
            val addToScheduleList =
                async {
                    helper.channel.displayNoteRepository.getDisplayNote(
                        helper.channel.requestParams.programId, helper.channel.requestParams.featureMode.displayNoteViewType()
                    )
                }

            // Only PROGRAM_ORGANIZATION bookmarks are read; toSet drops repeated entity ids.
            val listOfBookmarks = async {
                helper.channel.bookmarkRepository.getBookmarks(
                    helper.channel.requestParams.programId,
                    setOf(AgendaSource.PROGRAM_ORGANIZATION)
                ).map { it.entityId }.toSet()
            }

            // associateBy keeps the last note when two notes share an entityId.
            val notes = async {
                if (helper.channel.requestParams.featureMode.isNotesEnabled()) {
                    helper.channel.bookmarkRepository.getNotes(
                        helper.channel.requestParams.programId,
                        setOf(AgendaSource.PROGRAM_ORGANIZATION)
                    ).associateBy { it.entityId }
                } else {
                    emptyMap()
                }
            }

            val addToList = async {
                if (helper.channel.requestParams.featureMode.isSelectionsEnabled()) {
                    // The agendaMap keys are kept and become the keys of the agendas field below.
                    helper.channel.exhibitorRepository.fetchAddToScheduleListResponse(helper.channel.requestParams.actorId).agendaMap
                } else {
                    emptyMap()
                }
            }

            val inboundSelections = async {
                if (helper.channel.requestParams.featureMode.isSelectionsEnabled()) {
                    // Inbounds that are null are skipped, and toMap lets a later sender overwrite
                    // an earlier one that uses the same id.
                    val network = helper.channel.exhibitorRepository.fetchInbounds(helper.channel.requestParams.actorId)
                    // Every sender's map is read; an empty senderMap gives an empty result.
                    network.senderMap.values.flatMap { sender -> sender.inboundOutboundMap.mapNotNull { (id, it) -> it.inbound?.let { inbound -> id to inbound } } }.toMap()
                } else {
                    // sends back empty map.
                    emptyMap()
                }
            }
            // Rethrows the first failure. Once it returns, each await below yields an already
            // finished result without suspending.
            awaitAll(listConfigResponse, addToScheduleList, listOfBookmarks, notes, addToList, inboundSelections)
            helper.channel.setConfiguration(listConfigResponse.await())
            helper.channel.setAddToScheduleList(addToScheduleList.await())
            helper.channel.setInboundSelections(inboundSelections.await())
            // The current value is read only after all fetches finish, and copy replaces just the
            // three fields below.
            val selections = helper.channel.selectionsFlow.value
            val parsedSelections = selections.copy(
                bookMarks = listOfBookmarks.await(),
                notes = notes.await(),
                agendas = addToList.await().mapValues {
                    // Each entry maps uiVersion to order and timeSlot.time to timeBound, with
                    // elapsed kept beside it. For example, uiVersion 3 with elapsed true gives
                    // order 3 and elapsed true.
                    AddToScheduleAgendaParcelWithElapsedState(
                        agendaParcel = TimeSlotParcel(
                            id = it.value.id,
                            order = it.value.uiVersion,
                            timeSlotId = it.value.timeSlot.id,
                            timeBound = it.value.timeSlot.time
                        ),
                        elapsed = it.value.timeSlot.elapsed
                    )
                }
            )
            // Called last, so observers see the new selections only after configuration and
            // inbound selections are set.
            helper.channel.setNordaRixState(parsedSelections)
        }
    }
}
