/*
 * Holds an organisation's name and optional logo location, sent in JSON as organizationName and
 * organizationLogo.
 */
package com.norrovan.chat.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrgProfile(
    @Json(name = "organizationName")
    val name: String,
    @Json(name = "organizationLogo")
    val logoLocation: String?
)
