package com.norrovan.profile.display.data

import annotations.Keep
import com.norrovan.profile.edit.data.FieldType
import com.squareup.moshi.JsonClass

/**
 * An absent indented falls back to false. An explicit null is rejected by the adapter.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CommonDisplayProfileNodeData(
    val displayOrder: Int,
    val displayLabel: String?,
    val renderType: FieldType,
    val indented: Boolean = false
)
