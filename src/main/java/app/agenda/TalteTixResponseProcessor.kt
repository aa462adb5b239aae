/*
 * Refreshes the locally cached agenda for one event from the network. The agenda response, the
 * bookmarks and the notes are fetched concurrently on the IO dispatcher. The division list and
 * grouping name go to an event-scoped store. Everything else is written to the database in one
 * transaction: agendas with their meta links and participations, then metas, speakers, bookmarks
 * and notes. Afterwards, rows of that event whose ids were not seen in this response are deleted,
 * so the tables mirror the latest response.
 */
package app.agenda

import agenda.data.TalteTixDbService
import app.api.TalteTixApi
import app.event.model.AgendaSource
import app.events.store.EventRequestFactory
import app.melnero.FavouriteAndNoteRepo
import app.session2.SessionManager
import app.ui.listeners.SpeakerRole
import com.norrovan.taltetix.data.remote.DivisionData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import injection.SuspendProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Acts as the ParticipationUpdater for agenda data; the Moshi instance is used only to build the
 * division list adapter below.
 */
class TalteTixResponseProcessor(
        private val database: TalteTixDbService,
        private val networkServiceProvider: SuspendProvider<TalteTixApi>,
        private val remoteDataFetcher: FavouriteAndNoteRepo,
        private val eventDataStoreProviderType: EventRequestFactory,
        private val appDataStore: SessionManager,
        moshi: Moshi
) : ParticipationUpdater {

    /*
    Get all agendas and then insert sponsors / participation
     */

    private val divisionListAdapter: JsonAdapter<List<DivisionData>> = moshi.adapter(Types.newParameterizedType(List::class.java, DivisionData::class.java))
    /**
     * Throws IllegalArgumentException through requireNotNull when the session has no registered
     * participant, before any request is made.
     */
    override suspend fun update(eventId: String) {
        withContext(Dispatchers.IO) {
            // fetch in parallel
            val (agendaResponse, agendaItemBookmarks, agendaItemNotes) = coroutineScope {
                val agendaResponse = async { networkServiceProvider.get().fetchTalteTix(requireNotNull(appDataStore.getRegParticipant()?.id), eventId) }
                val agendaItemBookmarks = async { remoteDataFetcher.getBookmarks(eventId, setOf(AgendaSource.EVENT_AGENDA, AgendaSource.SPEAKER)) }
                val agendaItemNotes = async { remoteDataFetcher.getNotes(eventId, setOf(AgendaSource.EVENT_AGENDA, AgendaSource.SPEAKER)) }
                // All three fetches are awaited inside coroutineScope, so if any one fails the
                // others are cancelled and the exception leaves update before the database or the
                // event store is touched.
                Triple(agendaResponse.await(), agendaItemBookmarks.await(), agendaItemNotes.await())
            }
            val eventDataStore = eventDataStoreProviderType.createRequest(eventId)
            // The divisions are stored as a single JSON string built by the Moshi list adapter,
            // not as rows.
            eventDataStore.setTalteTixDivisions(divisionListAdapter.toJson(agendaResponse.divisions))
            // The section mode is only set when the response has a grouping. Otherwise the store keeps
            // whatever it already held.
            agendaResponse.talteTixGrouping?.let { eventGroup -> eventDataStore.setTalteTixSectionMode(eventGroup.name) }

            // Sponsors are looked up by id when agendas are written; with associateBy, a
            // duplicated id keeps only the last sponsor in the list.
            val sponsorMap = agendaResponse.sponsors.associateBy { it.id }

            // Speakers are keyed by eventParticipantId, the same value that participations
            // reference and that becomes the speaker row's primary key.
            val speakerMap = agendaResponse.agendaMembers.associateBy { it.speakerData.eventParticipantId }
            val metaMap = agendaResponse.metas.associateBy { it.metaData.id }

            // insert everything!
            val sponsorIds = sponsorMap.keys
            // These key sets act only as membership filters, so that links to speakers, metas or
            // sponsors absent from this response are never written.
            val speakerIds = speakerMap.keys
            val metaIds = metaMap.keys
            // SQLite's defer_foreign_keys postpones foreign key checks until the transaction
            // commits, letting participations be inserted before their speakers and stale rows be
            // deleted afterwards in any order; SQLite clears the setting at each commit or
            // rollback, so it is issued before every transaction.
            database.transactionHelper.driver.execute(null, "PRAGMA defer_foreign_keys = 1", 0)
            // noEnclosing = false lets this block join a transaction that is already open; an
            // exception anywhere inside rolls back all inserts and deletes together.
            database.transactionHelper.transacter.transaction(noEnclosing = false) {
                val agendaQueries = database.queries
                val bookmarkQueries = database.bookmarksQueries
                val noteQueries = database.notesQueries
                // These lists collect the ids written in this pass; the deleteXNotIn calls at the
                // end keep exactly these ids and remove the rest for the event.
                val loadedAgendaIds = mutableListOf<String>()
                val loadedAgendaItemMetaIds = mutableListOf<String>()
                val loadedSpeakerIds = mutableListOf<String>()
                val loadedParticipationIds = mutableListOf<String>()
                val loadedBookmarkIds = mutableListOf<String>()
                val loadedNoteIds = mutableListOf<String>()

                agendaResponse.agendas.forEach { agendaRef ->
                    val agendaItem = agendaRef.agendaItemData
                    loadedAgendaIds.add(agendaItem.id)
                    // Drops this item's meta links that the response no longer lists, before
                    // current links are inserted below.
                    agendaQueries.deleteAgendaMetasNotIn(agendaItem.id, agendaRef.metaIds, eventId)

                    // The filter keeps only ids present in sponsorMap, so the lookup succeeds for
                    // every remaining id; a null sponsor list becomes an empty list.
                    val sponsors = agendaRef.sponsors?.filter { sponsorIds.contains(it) }?.map { sponsorMap[it] ?: error("Could not get sponsor data.") }
                            ?: emptyList()
                    agendaQueries.insertAgenda(
                            // PK
                            agendaItem.id,
                            // COMPLEX TYPES
                            agendaItem.divisions,
                            agendaItem.type,
                            agendaItem.timeSession,
                            agendaItem.description,
                            agendaItem.time,
                            // REMAINING PROPS

                            agendaItem.displaySequence.toLong(),
                            agendaItem.title,
                            sponsors,
                            // BELONGS_TO_EVENT
                            eventId,
                            agendaItem.location,
                            agendaItem.infoUrl
                    )
                    // A meta id is linked only if that meta also arrives in the response's metas
                    // list, which is written later in this same transaction.
                    agendaRef.metaIds.asSequence().filter { metaIds.contains(it) }.forEach {
                        agendaQueries.insertAgendaMeta(agendaItem.id, it, eventId)
                    }
                    // Participations whose speaker is not among agendaMembers are skipped and not
                    // recorded, so any earlier copy of them is deleted by
                    // deleteParticipationsNotIn.
                    agendaRef.participations?.asSequence()?.filter { speakerIds.contains(it.eventParticipantId) }?.forEach { participation ->
                        loadedParticipationIds += participation.id
                        agendaQueries.insertParticipation(
                                // PK
                                participation.id,
                                // REQUIRED
                                participation.eventParticipantId,
                                agendaItem.id,
                                SpeakerRole(participation.role, participation.role),
                                // NO NULLS
                                participation.displaySequence.toLong(),
                                eventId,
                                // CAN BE NULL
                                participation.displayRoleOnTalteTixItem
                        )
                    }
                }
                // Metas are written for every entry in the response, including those that no
                // agenda item links to.
                agendaResponse.metas.forEach { agendaItemMetaRef ->
                    val agendaItemMeta = agendaItemMetaRef.metaData
                    loadedAgendaItemMetaIds += agendaItemMeta.id

                    val sponsors = agendaItemMetaRef.sponsorShip?.filter { sponsorIds.contains(it) }?.map { sponsorMap[it] ?: error("Could not get sponsor data.") }
                            ?: emptyList()
                    agendaQueries.insertMeta(
                            // PK
                            agendaItemMeta.id,
                            // Type
                            agendaItemMeta.type,
                            agendaItemMeta,
                            // BELONGS TO EVENT
                            eventId
                    )
                }
                // Each speaker row is keyed by eventParticipantId and scoped to eventId.
                agendaResponse.agendaMembers.forEach { speaker ->
                    val speakerData = speaker.speakerData
                    loadedSpeakerIds += speakerData.eventParticipantId
                    agendaQueries.insertSpeaker(
                            // PK
                            speakerData.eventParticipantId,
                            // REQUIRED VALUES
                            speakerData.firstName,
                            speakerData.lastName,
                            speakerData.jobTitle,
                            // NULLABLE
                            speakerData.profileImageUrl,
                            speakerData.company,
                            speakerData.bio,
                            speakerData.socialMediaUrl,
                            // BELONGS TO EVENT
                            eventId,
                            speakerData.featured
                    )
                }

                // These are the bookmarks fetched for the EVENT_AGENDA and SPEAKER sources.
                agendaItemBookmarks.forEach { bookmark ->
                    loadedBookmarkIds.add(bookmark.id)
                    bookmarkQueries.insertBookmark(bookmark.contextEntityType, bookmark.id, bookmark.contextId, bookmark.entityId)
                }
                agendaItemNotes.forEach { note ->
                    loadedNoteIds.add(note.id)
                    // Notes are written through database.saveNote rather than noteQueries, while
                    // their pruning below uses noteQueries.
                    database.saveNote(note.id, note.contextEntityType, note.contextId, note.entityId, note.noteText, note.uiVersion.toLong())
                }

                // Pruning runs after all inserts. For example, if agendas A, B and C are cached
                // and the response holds A and C, only B is deleted for this event.
                agendaQueries.deleteAgendasNotIn(eventId, loadedAgendaIds.toList())
                agendaQueries.deleteMetasNotIn(eventId, loadedAgendaItemMetaIds.toList())
                agendaQueries.deleteSpeakersNotIn(eventId, loadedSpeakerIds.toList())
                agendaQueries.deleteParticipationsNotIn(eventId, loadedParticipationIds.toList())
                bookmarkQueries.deleteBookmarksNotIn(eventId, loadedBookmarkIds.toList())
                noteQueries.deleteNotesNotIn(eventId, loadedNoteIds.toList())
            }
        }

    }
}
