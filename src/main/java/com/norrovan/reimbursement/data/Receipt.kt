/*
 * Describes one reimbursement receipt, with its amount held as a TotalAmount.
 */
package com.norrovan.reimbursement.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Receipt(
    val reimbursementReceiptId: String,
    val resourceAssetId: String,
    @Json(name = "location") val imageUrl: String,
    val contentType: String,
    val amount: TotalAmount,
    val description: String,
    val date: String,
    val uiVersion: Int
)
