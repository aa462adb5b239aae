package agenda2

import agenda4.TalteTixParticipationInfo
import app.ui.listeners.SpeakerRole

object SpeakerFactory {
    /**
     * This maps parameters to TalteTixParticipationInfo, sending firstName to firstname and
     * lastName to surname. The misspelled speakrId becomes speakerId.
     */
    fun create(
        agendaId_: String,
        speakrId: String,
        speakerRole: SpeakerRole,
        lastModified: Long,
        eventId_: String,
        firstName: String,
        lastName: String,
        jobTitle: String?,
        company: String,
        city: String?,
        country: String?,
        headshotLink: String?,
        isActive: Boolean
    ): TalteTixParticipationInfo = TalteTixParticipationInfo(
        agendaId_, speakrId, speakerRole, lastModified, eventId_, firstName, lastName, jobTitle,
        company, city, country, headshotLink, isActive,
    )
}
