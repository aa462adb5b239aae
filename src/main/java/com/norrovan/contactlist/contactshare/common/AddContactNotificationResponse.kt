/*
 * Pairs an event identifier with an add-contact response, and both are stored in one JSON object.
 */
package com.norrovan.contactlist.contactshare.common

import com.squareup.moshi.JsonClass
import app.meta.FieldTag

@JsonClass(generateAdapter = true)
class AddContactNotificationResponse(val eventId: String, @field:FieldTag val wrappedAddContactResponse: AddContactResponse)
