/*
 * Groups an organization id, a product list, an activity status and a form Schema, all of which
 * are required when parsed.
 */
package com.norrovan.profile.edit.product.data

import com.squareup.moshi.JsonClass
import app.ui.CompletionState

@JsonClass(generateAdapter = true)
data class ProfileProductListResponse(
    val programOrganizationId: String,
    val products: List<Product>,
    val productActivityStatus: CompletionState,
    val schema: Schema,
)
