/*
 * Pairs a schema id with a list of form elements of any element type.
 */
package com.norrovan.profile.edit.product.data

import com.squareup.moshi.JsonClass
import app.form.FormElement2

@JsonClass(generateAdapter = true)
data class Schema(
    val id: String,
    val profile: List<FormElement2<*>>,
)
