package com.norrovan.selections.data

import com.squareup.moshi.JsonClass

/**
 * Secondary filter option.
 *
 * @param id             The option ID.
 * @param value          The name of the option.
 * @param displayOrder   Display ordering of the option.
 * @param parentId       Parent option ID, if the option has a parent.
 * @param childOptions   The children of this option.
 */
@JsonClass(generateAdapter = true)
data class SelectionSecondaryFilterApiOption(
    val id: String,
    val value: String,
    val displayOrder: Int,
    val parentId: String?,
    val childOptions: List<SelectionSecondaryFilterApiOption>?,
)
