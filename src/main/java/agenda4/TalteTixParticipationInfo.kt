/*
 * Joined row tying one speaker to one agenda entry, returned by selectParticipations. It carries
 * the role, display order and showRole flag stored by insertParticipation, plus the speaker's
 * profile fields.
 */
package agenda4

import app.ui.listeners.SpeakerRole

/**
 * displaySequence orders speakers within one agenda entry, and showRole is the flag given to
 * insertParticipation.
 */
public data class TalteTixParticipationInfo(
  public val agendaId: String,
  public val speakrId: String,
  public val speakerRole: SpeakerRole,
  public val displaySequence: Long,
  public val eventId: String,
  public val firstName: String,
  public val lastName: String,
  public val jobTitle: String?,
  public val company: String,
  public val profileImageUrl: String?,
  public val bio: String?,
  public val socialMediaUrl: String?,
  public val showRole: Boolean
) {
  /**
   * Null profile fields print as null here.
   */
  override fun toString(): String = """
  |TalteTixParticipationInfo [
  |  agendaId: $agendaId
  |  speakrId: $speakrId
  |  speakerRole: $speakerRole
  |  displaySequence: $displaySequence
  |  eventId: $eventId
  |  firstName: $firstName
  |  lastName: $lastName
  |  jobTitle: $jobTitle
  |  company: $company
  |  profileImageUrl: $profileImageUrl
  |  bio: $bio
  |  socialMediaUrl: $socialMediaUrl
  |  showRole: $showRole
  |]
  """.trimMargin()
}
