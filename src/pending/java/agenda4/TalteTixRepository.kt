package agenda4

import agenda.items.AgendaType
import agenda.items.MetaType
import agenda2.TalteTixQueries
import app.ui.listeners.AgendaTypeAdapter
import app.ui.listeners.SpeakerRole
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.TalteTixMetaData
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TimeSession
import tr.e_2
import tr.f_2

/**
 * Storage contract for an event's agenda, participations, metadata, speakers, locations and
 * sponsors, mostly keyed by eventId.
 */
interface TalteTixRepository : f_2 {
    fun getSourceAdapter(): e_2

    /**
     * Drops all stored agenda data, not just one event's.
     */
    fun clearAll()

    /**
     * Stores one agenda entry; type may be null here, unlike in TalteTixInfo, and divisionId is
     * a list tying the entry to several divisions.
     */
    fun insertTalteTix(
        id: String,
        divisionId: List<String>,
        type: AgendaTypeAdapter<AgendaType>?,
        timeSession: TimeSession,
        displaySequence: Long,
        title: String,
        location: Location,
        description: String,
        sponsors: List<TalteTixSponsorData>,
        eventId: String,
        time: TimeBound,
        infoUrl: String,
    )

    /**
     * Links a speaker to an agenda entry with a role and a display order; speakrId keeps its
     * spelling to match the query column.
     */
    fun insertParticipation(
        id: String,
        agendaId: String,
        speakrId: String,
        speakerRole: SpeakerRole,
        displaySequence: Long,
        eventId: String,
        showRole: Boolean,
    )

    fun insertMetaInfo(
        id: String,
        metaType: MetaType?,
        metaData: TalteTixMetaData,
        agendaId: String,
    )

    /**
     * Replaces the speaker set of one event with the given list.
     */
    fun replaceSpeakers(eventId: String, speakers : List<SpeakerInfo>)

    fun deleteSpeakers(eventId: String, speakerIds: List<String>)

    fun insertSpeaker(
        id: String,
        eventId: String,
        firstName: String,
        lastName: String,
        jobTitle: String,
        company: String,
        profileImageUrl: String,
        bio: String,
        socialMediaUrl: String,
        showRole: Boolean,
    )

    fun updateSpeaker(speakerId: String, bookmark: String, note: String)

    /**
     * Filters sessions of one event by the given division ids.
     */
    fun getEventSessions(eventId: String, divisionIds: List<String>): TalteTixQueries.GetAllTalteTixInfo

    fun getTalteTixInfo(agendaId: String): TalteTixQueries.TalteTixById

    fun getMetaInfo(agendaId: String): TalteTixQueries.GetMetaHandler

    /**
     * The id list is nullable per element, matching the generated query signature.
     */
    fun getEventParticipations(eventId: String, agendaIds: ArrayList<String?>): TalteTixQueries.GetEventParticipations

    fun getSpeakerParticipations(eventId: String, speakerIds: ArrayList<String?>): TalteTixQueries.GetSpeakersParticipations

    /**
     * Swaps an event's sessions for dataList in one call.
     */
    fun replaceSessions(eventId: String, dataList: List<TalteTixInfo>)

    fun replaceLocations(eventId: String, locations: List<Location>)

    /**
     * Sponsors are replaced per agenda entry, so agendaId scopes the change within the event.
     */
    fun replaceSponsors(eventId: String, sponsors: List<TalteTixSponsorData>, agendaId: String)

    fun getEventMeta(eventId: String): TalteTixQueries.GetEventMeta

    fun getSysaNexData(speakerId: String, eventId: String): TalteTixQueries.GetDetailData

    fun getSpeakerRecord(eventId: String): TalteTixQueries.GetSpeakerRole

    fun getSpeakerInfo(speakerId: String, eventId: String): TalteTixQueries.GetSpeakerInfo

    fun getSpeakerRole(eventId: String): TalteTixQueries.GetRole

    fun getSpeakerSummary(agendaId: String): TalteTixQueries.GetSpeakerSummary
}
