/*
 * Request body carrying a norleVikId, a reimbursement opt-out flag and a UI version.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReimbursementOptInOutRequest(
    val norleVikId: String,
    val optOutOfReimbursement: Boolean,
    val uiVersion: Int
)
