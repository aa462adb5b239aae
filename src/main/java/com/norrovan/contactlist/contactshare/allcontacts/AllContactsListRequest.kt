/*
 * A request for one page of contacts; in JSON, the two keys of filterOptions sit flat beside
 * pageNumber rather than in a nested object.
 */
package com.norrovan.contactlist.contactshare.allcontacts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import contacts.repository.ContactMode
import app.meta.FieldTag

@JsonClass(generateAdapter = true)
class AllContactsListRequest(
    val pageNumber: Int,
    @Json(name = "contactParticipantId")
    val eventParticipantId: String,
    val contextId: String,
    @Json(name = "contactMode")
    val mode: ContactMode,
    @FieldTag val filterOptions: AllContactsListFilterOptions,
    val timestamp: Any?
)
