/*
 * Request body carrying a reimbursement id and a UI version.
 */
package com.norrovan.reimbursement.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitReimbursementRequest(
    val participantReimbursementId: String,
    val contextUiVersion: Int
)
