/*
 * Receipt upload payload in which the reimbursement id, registration id and UI version are
 * required, while the other five fields may be null.
 */
package com.norrovan.reimbursement.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadReceiptRequest(
        val resourceAssetId: String?,
        val amount: Amount?,
        val description: String?,
        val date: String?,
        val participantReimbursementId: String,
        val reimbursementReceiptId: String?,
        val registrationId: String,
        val uiVersion: Int
)
