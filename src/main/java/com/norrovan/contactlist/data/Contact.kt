/*
 * Holds one contact record as an immutable value that Moshi reads from and writes to JSON. Several
 * properties carry shorter wire keys, such as contactMode and initiatorRegPartId.
 */
package com.norrovan.contactlist.data

import app.contacts.recent.ContactOriginType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import contacts.repository.ContactMode

/**
 * No property is nullable, so ContactJsonAdapter rejects JSON that lacks any key or holds null for
 * it.
 */
@JsonClass(generateAdapter = true)
data class Contact(
    val id: String,
    @Json(name = "contactMode")
    val mode: ContactMode,
    val initiatorId: String,
    @Json(name = "initiatorRegPartId")
    val initiatorRegistrationParticipantId: String,
    @Json(name = "responderRegPartId")
    val responderRegistrationParticipantId: String,
    val responderId: String,
    val responderOrgId: String,
    val uiVersion: Int,
    @Json(name = "contactOriginType")
    val originType: ContactOriginType,
)
