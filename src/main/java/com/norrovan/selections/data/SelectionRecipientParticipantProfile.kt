/*
 * Holds a participant's name, job and organization and presents them through RecipientProfile as a
 * title and two subtitles, with the other display fields fixed empty or null.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonClass
import app.selection2.RecipientKind
import app.selection2.RecipientProfile

@JsonClass(generateAdapter = true)
data class SelectionRecipientParticipantProfile(
	val firstName: String,
	val lastName: String?,
	val jobTitle: String?,
	val organizationName: String?
): RecipientProfile {
	override val kind: RecipientKind = RecipientKind.PARTICIPANT

	/**
	 * Computed once at construction: a null lastName becomes empty and trim drops the trailing
	 * space, so firstName "Jo" with no last name gives "Jo".
	 */
	override val title = "$firstName ${lastName.orEmpty()}".trim()
	override val subtitle = jobTitle
	override val secondarySubtitle = organizationName
	override val dynamicProfileFields = emptyMap<String, Any>()
	override val logo: String? = null
	override val sectorLabel: String? = null
	override val locationLabel: String? = null
	override val description: String? = null
}
