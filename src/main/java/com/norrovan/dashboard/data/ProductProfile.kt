/*
 * Models a product profile as either Enabled, with minimum and maximum product counts, or Disabled
 * with none.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonClass

sealed interface ProductProfile {

    @JsonClass(generateAdapter = true)
    data class Enabled(
        val minRequiredProduct: Int,
        val maxProducts: Int
    ) : ProductProfile

    object Disabled : ProductProfile
}
