/*
 * Profile decoded from JSON, in which firstName is required and the other three fields may be
 * null.
 */
package com.norrovan.chat.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeeProfile(

    val firstName: String,

    val lastName: String?,

    val jobTitle: String?,

    val attendeePictureLocation: String?
)
