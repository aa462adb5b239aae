/*
 * Holds the participant detail map and the contact returned for an add-contact call; in JSON the
 * map is stored under the key contactParticipantsMap.
 */
package com.norrovan.contactlist.contactshare.common

import com.norrovan.contactlist.data.Contact
import com.norrovan.contactlist.data.ContactParticipantDetail
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddContactResponse(
    @Json(name = "contactParticipantsMap") val initiatorResponderDetails: Map<String, ContactParticipantDetail>,
    val contact: Contact)
