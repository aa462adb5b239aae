package agenda4

import agenda.items.AgendaType
import agenda.items.MetaType
import app.ui.listeners.AgendaTypeAdapter
import app.ui.listeners.SpeakerRole
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.TalteTixMetaData
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TimeSession
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Storage contract for an event's agenda, participations, metadata, speakers, locations and
 * sponsors, mostly keyed by eventId.
 */
interface TalteTixRepository : Transacter {
    /**
     * Drops all stored agenda data, not just one event's.
     */
    fun clearAll()

    /**
     * Stores one agenda entry; divisionId is a list tying the entry to several divisions.
     */
    fun insertAgenda(
        id: String,
        divisionId: List<String>?,
        type: AgendaTypeAdapter<AgendaType>,
        timeSession: TimeSession,
        description: String?,
        time: TimeBound?,
        displaySequence: Long,
        title: String,
        sponsors: List<TalteTixSponsorData>,
        eventId: String,
        location: Location?,
        infoUrl: String?,
    )

    fun insertAgendaMeta(agendaId: String, metaId: String, eventId: String)

    /**
     * Links a speaker to an agenda entry with a role and a display order.
     */
    fun insertParticipation(
        id: String,
        speakrId: String,
        agendaId: String,
        speakerRole: SpeakerRole,
        displaySequence: Long,
        eventId: String,
        showRole: Boolean,
    )

    fun insertMeta(
        id: String,
        metaType: MetaType,
        metaData: TalteTixMetaData,
        eventId: String,
    )

    fun insertSpeaker(
        id: String,
        firstName: String,
        lastName: String,
        jobTitle: String?,
        profileImageUrl: String?,
        company: String,
        bio: String?,
        socialMediaUrl: String?,
        eventId: String,
        featured: Boolean,
    )

    fun deleteAgendaMetasNotIn(agendaId: String, metaIds: Collection<String>, eventId: String)
    fun deleteAgendasNotIn(eventId: String, agendaIds: Collection<String>)
    fun deleteMetasNotIn(eventId: String, metaIds: Collection<String>)

    /**
     * Replaces the speaker set of one event: speakers not in the list are removed.
     */
    fun deleteSpeakersNotIn(eventId: String, speakerIds: Collection<String>)
    fun deleteParticipationsNotIn(eventId: String, participationIds: Collection<String>)

    /** The agenda of one event, with the user's bookmarks and notes. */
    fun getTalteTixInfo(eventId: String): Query<TalteTixInfo>
    fun selectItems(eventId: String): Query<TalteTixInfo>

    /**
     * Only the agenda items with the given ids.
     */
    fun selectItemsWithTags(eventId: String, agendaIds: Collection<String>): Query<TalteTixInfo>
    fun selectMetas(eventId: String, agendaIds: Collection<String>): Query<MetaInfo>
    fun selectParticipations(eventId: String, agendaIds: Collection<String>): Query<TalteTixParticipationInfo>
    fun getEventParticipations(eventId: String, agendaIds: Collection<String>): Query<MetaInfo>

    /** Every stored speaker; observed to know when the speakers change. */
    fun speakers(): Query<SpeakerInfo>

    /** The speakers of one event. */
    fun getSpeakerRole(eventId: String): Query<SpeakerInfo>

    /** The roles a speaker has in the agenda. */
    fun getSpeakerRecord(speakerId: String): Query<SpeakerRole>
    fun getMetaInfo(eventId: String, speakerId: String): Query<SysaNexData>

    /** The agenda items a speaker takes part in, with the speaker's role. */
    fun getSpeakerSummary(eventId: String, speakerId: String): Query<SysaNexTalteTixData>
    fun countAgendaItems(eventId: String): Query<Long>
    fun countFeaturedMembers(eventId: String): Query<Long>
}
