/*
 * Speaker profile with a social link field, returned by the repository's getMetaInfo query for one
 * event and one speaker.
 */
package agenda4

public data class SysaNexData(
  public val id: String,
  public val firstName: String,
  public val lastName: String,
  public val jobTitle: String?,
  public val company: String,
  public val profileImageUrl: String?,
  public val bio: String?,
  public val socialMediaUrl: String?,
  public val bookmark: String?,
  public val note: String?
) {
  /**
   * Prints one field per line; nullable fields that are empty appear as null.
   */
  override fun toString(): String = """
  |SysaNexData [
  |  id: $id
  |  firstName: $firstName
  |  lastName: $lastName
  |  jobTitle: $jobTitle
  |  company: $company
  |  profileImageUrl: $profileImageUrl
  |  bio: $bio
  |  socialMediaUrl: $socialMediaUrl
  |  bookmark: $bookmark
  |  note: $note
  |]
  """.trimMargin()
}
