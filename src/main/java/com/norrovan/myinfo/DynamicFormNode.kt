/*
 * Describes one field of a JSON-defined form as parsed by Moshi. It pairs the field's display and
 * value data in DynamicFormNodeData with how the field is rendered, fetched, bounded, shown and
 * validated.
 */
package com.norrovan.myinfo

import app.event.model.AgendaSource
import com.norrovan.profile.edit.data.FetchType
import com.norrovan.profile.edit.data.FieldType
import com.norrovan.profile.edit.data.Option
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.profile.forms.ShowDecision
import app.profile.forms.ValidationDecision
import app.di.FieldRenderSubType
import app.meta.FieldTag

/**
 * Properties annotated with Json are read from differently named JSON keys. For example, "minimum"
 * fills _minLength and "renderType" fills fieldType.
 */
@JsonClass(generateAdapter = true)
data class DynamicFormNode(
    @FieldTag
    val data: DynamicFormNodeData,
    @Json(name = "renderType")
    val fieldType: FieldType,
    val fieldSubType: String? = null,
    val fetchType: FetchType? = null,
    val fetchAPI: Any? = null,
    val entityType: Any? = null,
    val fetchStatic: String? = null,
    @Json(name = "minimum")
    val _minLength: Double?,
    @Json(name = "maximum")
    val _maxLength: Double?,
    val options: List<Option>?,
    val showDecision: ShowDecision? = null,
    val validationDecision: ValidationDecision? = null,
    val dependentOnFieldIdentifier: String? = null,
    val renderSubType: FieldRenderSubType? = null,
    @Json(name = "contextType")
    val contextEntityType: AgendaSource? = null,
) {
    // a value of 0 is treated as absent and returned as null
    fun getMaxLength() = _maxLength?.let {
        // A maximum of 0.0 becomes null, while 250.0 is returned unchanged, and a null _maxLength
        // stays null through the safe call.
        if (it == 0.0) null
        else it
    }

    /**
     * Minimum gets the same zero-means-absent rule as the maximum, so _minLength may hold 0.0
     * where this getter returns null.
     */
    fun getMinLength() = _minLength?.let {
        if (it == 0.0) null
        else it
    }
}
