package com.norrovan.profile.display.data

import androidx.annotation.Keep
import com.norrovan.profile.edit.data.FieldType
import com.norrovan.profile.edit.data.ProfileNodeAsset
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
) {
    /** Names the display-profile cell builders read these fields under. */
    val fieldType: FieldType get() = renderType
    val indent: Boolean get() = indented
    val order: Int get() = displayOrder
    val key: String get() = "$displayOrder:$renderType"
}

/**
 * The label of a node as it is shown above its values. The label view escapes markup, so the node's
 * icon is not inlined into the text.
 */
fun CommonDisplayProfileNodeData.toHtml(imageAsset: ProfileNodeAsset?): String? = displayLabel
