/*
 * Holds a money amount whose currency code may be null.
 */
package com.norrovan.reimbursement.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Amount(
    val value: Double,
    val currencyCode: String?
)
