/*
 * Form profile elements plus a UI version that defaults to 0 when not supplied.
 */
package com.norrovan.feature.melveza.data

import com.squareup.moshi.JsonClass
import app.form.FormElement2
import app.form.FormElementsProvider

@JsonClass(generateAdapter = true)
data class MelveZaResponse(
    override val profile: List<FormElement2<*>>,
    override val uiVersion: Int = 0
) : FormElementsProvider
