/*
 * Body for registering a device token; when these fields are omitted, deviceType defaults to
 * "ANDROID" and enabled to true.
 */
package com.norrovan.notifications

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegTokenRequest(
    val deviceToken: String,
    val registrationParticipantId: String,
    val deviceType: String = "ANDROID",
    val enabled: Boolean = true,
)
