/*
 * Carries a speaker's profile fields together with event, participant, agenda, role and
 * display-order fields, most of them nullable, and prints them as a labelled multi-line block.
 */
package agenda4

import app.ui.listeners.SpeakerRole

data class SpeakerParticipationQuery(
    val id: String,
    val firstName: String,
    val lastName: String,
    val company: String,
    val jobTitle: String?,
    val bio: String?,
    val profileImageUrl: String?,
    val featured: Boolean,
    val socialMediaUrl: String?,
    val bookmark: String?,
    val note: String?,
    val eventId: String,
    val participantId: String?,
    val eventParticipantId: String?,
    val agendaId: String?,
    val speakerRole: SpeakerRole?,
    val scheduleEventId: String?,
    val displaySequence: Long?,
    val showRole: Boolean?,
) {
    /**
     * The header reads SpeakerParticipationNotificationQuery, participantId prints as id_ and
     * scheduleEventId as eventId_, so log labels differ from the property names.
     */
    override fun toString(): String = """
  |SpeakerParticipationNotificationQuery [
  |  id: $id
  |  firstName: $firstName
  |  lastName: $lastName
  |  company: $company
  |  jobTitle: $jobTitle
  |  bio: $bio
  |  profileImageUrl: $profileImageUrl
  |  featured: $featured
  |  socialMediaUrl: $socialMediaUrl
  |  bookmark: $bookmark
  |  note: $note
  |  eventId: $eventId
  |  id_: $participantId
  |  eventParticipantId: $eventParticipantId
  |  agendaId: $agendaId
  |  speakerRole: $speakerRole
  |  eventId_: $scheduleEventId
  |  displaySequence: $displaySequence
  |  showRole: $showRole
  |]
  """.trimMargin()
}
