/*
 * Holds one page of recent contacts along with participant details, a context id and two sets of
 * deleted contact ids, and exposes them through the ContactListResponse properties.
 */
package com.norrovan.contactlist.contactshare.recent

import com.norrovan.contactlist.data.Contact
import com.norrovan.contactlist.data.ContactParticipantDetail
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import contactlist.ContactListResponse
import app.event.model.Keep2

@Keep2
@JsonClass(generateAdapter = true)
data class RecentContactListResponse(
    @Json(name = "contactParticipantsMap") val initiatorResponderDetails: Map<String, ContactParticipantDetail>,

    override val contacts: List<Contact>,

    val contextId: String,

    val totalDeletedContactIds: Set<String> = emptySet(),
    val filteredDeletedContactIds: Set<String> = emptySet(),

    ) : ContactListResponse<RecentContactListResponse> {
    /**
     * The interface's bookmark id set and shared id set return the filtered and the total deleted
     * id sets respectively, so callers see these sets under those names.
     */
    override val bookmarkedEntityIds: Set<String>
        get() = filteredDeletedContactIds
    override val sharedEntityIds: Set<String>
        get() = totalDeletedContactIds
    override val participantDetails: Map<String, ContactParticipantDetail>
        get() = initiatorResponderDetails
    override val cursor: String
        get() = contextId

    /**
     * Returns a copy with both sets replaced and the map, contacts and contextId unchanged; the
     * original instance is left as it is.
     */
    override fun withBookmarks(
    totalDeletedContactIds: Set<String>,
    filteredDeletedContactIds: Set<String>,
    ) = copy(
        initiatorResponderDetails = initiatorResponderDetails,
        contacts = contacts,
        contextId = contextId,
        totalDeletedContactIds = totalDeletedContactIds,
        filteredDeletedContactIds = filteredDeletedContactIds,
    )
}
