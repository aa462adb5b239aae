/*
 * Money total made of a numeric value and an optional currency code.
 */
package com.norrovan.reimbursement.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TotalAmount(
    val value: Double,
    val currencyCode: String?
)
