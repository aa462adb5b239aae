package participation

import android.os.Parcelable
import app.event.model.ParticipantRole
import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.meeting.classes.DefaultCalvelorParticipationData

/**
 * One participation in a program agenda: its id, its place in sorted lists and its status.
 */
interface BaseParticipant {
    val id: String
    val sortIndex: Int
    val participationType: ParticipationStatus
}

/**
 * A meeting participation, with the name and email shown for it.
 */
interface Participant2 : BaseParticipant {
    val firstName: String?
    val email: String?
}

/**
 * A main participation of a meeting: one side of it, held by a participant or an organisation.
 * [role2] is the reason given with the participation.
 */
interface MainProgramParticipant : Participant2 {
    val fullName: String?
    val role2: String?
    val summary: ProgramSummary?
    val participationType2: ParticipationType
}

/**
 * A main participation held by an organisation, with the organisation as [namedItem].
 */
interface MainParticipantWithItem : MainProgramParticipant {
    val namedItem: NamedItem?
}

/**
 * A colleague added to a main participation; [subtitle] is the id of the main participation's
 * holder.
 */
interface ProgramAgendaParticipant : Participant2 {
    val participant: ParticipantInfo
    val subtitle: String
}

/**
 * A participation in a calvelor (round table); it sorts by its ui version.
 */
interface CalvelorParticipation : BaseParticipant, Parcelable {
    val status: ParticipationStatus
    val role: AgendaTypeAdapter<ParticipantRole>
    val uiVersion: Int
    val participationData: DefaultCalvelorParticipationData

    override val sortIndex: Int
        get() = uiVersion

    override val participationType: ParticipationStatus
        get() = status
}
