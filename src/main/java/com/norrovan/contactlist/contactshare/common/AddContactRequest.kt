/*
 * Carries five fields of an add-contact request, and the adapter requires every one of them to be
 * present and non-null.
 */
package com.norrovan.contactlist.contactshare.common

import com.squareup.moshi.JsonClass
import contacts.repository.ContactMode

@JsonClass(generateAdapter = true)
class AddContactRequest(
    val contactMode: ContactMode,
    val initiatorId: String,
    val contextId: String,
    val eventId: String,
    val responderScanCode: String,
)
