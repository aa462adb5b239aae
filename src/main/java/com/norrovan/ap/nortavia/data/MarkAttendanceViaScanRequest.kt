/*
 * Moshi-mapped pair of an id and a scanned code string.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkAttendanceViaScanRequest(
    val id: String,
    val scannedCode: String,
)
