package agenda4

/**
 * Speaker profile used when replacing an event's speakers; it has no social link field, unlike
 * SysaNexData.
 */
public data class SpeakerInfo(
  public val id: String,
  public val firstName: String,
  public val lastName: String,
  public val jobTitle: String?,
  public val company: String,
  public val profileImageUrl: String?,
  public val bio: String?,
  public val bookmark: String?,
  public val note: String?
) {
  override fun toString(): String = """
  |SpeakerInfo [
  |  id: $id
  |  firstName: $firstName
  |  lastName: $lastName
  |  jobTitle: $jobTitle
  |  company: $company
  |  profileImageUrl: $profileImageUrl
  |  bio: $bio
  |  bookmark: $bookmark
  |  note: $note
  |]
  """.trimMargin()
}
