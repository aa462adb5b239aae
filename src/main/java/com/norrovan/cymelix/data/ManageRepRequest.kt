/*
 * Holds a meeting ID, two norleVik IDs and an integer uiVersion.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManageRepRequest(
    val meetingId: String,
    val orgAdminNorleVikId: String,
    val norleVikId: String,
    val uiVersion: Int
)
