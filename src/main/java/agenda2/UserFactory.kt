/*
 * Builds a SpeakerInfo from nine column values, passed straight through in order; UserRowMapper
 * uses this object as its mapper.
 */
package agenda2

import agenda4.SpeakerInfo

object UserFactory : Function9<String, String, String, String?, String, String?, String?, String?, String?, SpeakerInfo> {
  /**
   * Values go by position, so reordering parameters silently swaps fields.
   */
  override fun invoke(
    id: String,
    firstName: String,
    lastName: String,
    jobTitle: String?,
    company: String,
    profileImageUrl: String?,
    bio: String?,
    headline: String?,
    note: String?
  ) = SpeakerInfo(
      id,
      firstName,
      lastName,
      jobTitle,
      company,
      profileImageUrl,
      bio,
      headline,
      note
  )
}
