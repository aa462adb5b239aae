/*
 * Holds one page of the all-contacts list as decoded from JSON, and serves it through the
 * PageResponse and ContactListResponse interfaces by mapping their members onto its own fields.
 * The Json annotations rename wire keys to property names, and generateAdapter pairs the class
 * with a Moshi adapter that reads and writes it.
 */
package com.norrovan.contactlist.contactshare.allcontacts

import app.allcontacts.ContactListAndInitiatorResponderDetails
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf
import com.norrovan.contactlist.data.Contact
import com.norrovan.contactlist.data.ContactParticipantDetail
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import contactlist.ContactListResponse
import pagination.PageResponse

@JsonClass(generateAdapter = true)
data class AllContactsListResponse(
    @Json(name = "contactParticipantsMap") val initiatorResponderDetails: Map<String, ContactParticipantDetail>,
    override val contacts: List<Contact>,
    @Json(name = "totalContacts") val totalResultsCount: Int,
    val filteredContacts: Int,
    val pageCount: Int?,
    val timeStamp: Any,
    val contextId: String,
    @Json(name = "allRevokedContactIds") val totalDeletedContactIds: Set<String>,
    @Json(name = "filteredRevokedContactIds") val filteredDeletedContactIds: Set<String>
) : PageResponse<ContactListAndInitiatorResponderDetails>,
    ContactListResponse<AllContactsListResponse> {

    /**
     * The interface's bookmarked view reads the filtered revoked-ID set, while sharedEntityIds
     * below reads the full revoked set.
     */
    override val bookmarkedEntityIds: Set<String>
        get() = filteredDeletedContactIds

    override val sharedEntityIds: Set<String>
        get() = totalDeletedContactIds

    override val participantDetails: Map<String, ContactParticipantDetail>
        get()= initiatorResponderDetails

    /**
     * Returns a new instance through data-class copy with both revoked-ID sets replaced; every
     * other field, contacts included, is carried over and this object is left unchanged.
     */
    override fun withBookmarks(allDeletedIds: Set<String>, filteredDeletedIds: Set<String>): AllContactsListResponse {
        return copy(totalDeletedContactIds = allDeletedIds, filteredDeletedContactIds = filteredDeletedIds)
    }

    override val cursor: String
        get() = contextId

    /**
     * Each page yields exactly one item that bundles the whole contacts list with the participant
     * map, so iterating items gives one element whether contacts holds 0 or 50 entries.
     */
    override val items: Sequence<ContactListAndInitiatorResponderDetails>
        get() = sequenceOf(ContactListAndInitiatorResponderDetails(contacts, initiatorResponderDetails))

    override val totalPages: Int?
        get() = pageCount

    /**
     * Reports the totalContacts count from the payload.
     */
    override val nextFlag: Int
        get() = totalResultsCount

}
