/*
 * A participant record whose id fulfils Participant2. Only jobTitle may be absent or null.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonClass
import app.qrscanner.data.Participant2

@JsonClass(generateAdapter = true)
data class NotifyActivityParticipant(
    override val id: String,
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val uiVersion: Int,
) : Participant2
