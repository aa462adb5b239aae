/*
 * Product record whose nine properties are all required, including a nested image asset and a list
 * of form elements of mixed element types.
 */
package com.norrovan.profile.edit.product.data

import com.squareup.moshi.JsonClass
import app.form.FormElement2

@JsonClass(generateAdapter = true)
data class Product(
    val id: String,
    val programId: String,
    val productProfileFormId: String,
    val programOrganizationId: String,
    val name: String,
    val description: String,
    val imageUrlAsset: ImageUrlAsset,
    val profile: List<FormElement2<*>>,
    val uiVersion : Int
)
