/*
 * Holds one page of organizations decoded from JSON and exposes it through PageResponse as the
 * organization count, the page count and a lazy sequence.
 */
package com.norrovan.chat.data

import com.squareup.moshi.JsonClass
import pagination.PageResponse

@JsonClass(generateAdapter = true)
data class AttendeeAndOrgListResponse(
	val organizations: List<OrganizationData>,
    val pageCount: Int
) : PageResponse<OrganizationData> {
	override val nextFlag: Int
		get() = organizations.size
	override val totalPages: Int
		get() = pageCount
	override val items: Sequence<OrganizationData>
		get() = organizations.asSequence()
}
