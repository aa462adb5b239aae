/*
 * Holds one contact context: an id, an optional label and a type, mapped to JSON by
 * ContactContextJsonAdapter.
 */
package com.norrovan.contactlist.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import contacts.repository.ContactContextType

@JsonClass(generateAdapter = true)
data class ContactContext(
    val id: String,
    val label: String?,
    @Json(name = "contactContextType")
    val type: ContactContextType
)
