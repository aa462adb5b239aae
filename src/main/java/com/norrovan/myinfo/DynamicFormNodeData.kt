/*
 * Holds the per-field display and value data nested in a DynamicFormNode, with the JSON keys label
 * and infoLabel mapped to profileLabel and info.
 */
package com.norrovan.myinfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicFormNodeData(
    val id: String,
    val alias: String?,
    val displayOrder: Int,
    @Json(name = "label")
    val profileLabel: String,
    val secondaryLabel: String? = null,
    @Json(name = "infoLabel")
    val info: String? = null,
    val mandatory: Boolean,
    val disabled: Boolean,
    val defaultValue: Any? = null,
    val validationRegex: String? = null,
    val validationRegexMessage: String? = null,
    val showMandatory: Boolean,
    /**
     * Defaults to true when the field is not provided.
     */
    val requiresFormatting: Boolean = true,
    val value: Any?,
    val system: Boolean?,
    val placeholderLabel: String?,
    val imageIcon: ImageIcon?,
    val indented: Boolean = false,
    val identifier: String? = null,
) {
    /**
     * An explicit value wins over defaultValue, and the default is used only when value is null.
     * The result is null if both are null.
     */
    fun resolveValue() = value ?: defaultValue
}
