/*
 * Carries one form node's id, alias, system flag, value and entity type for JSON.
 */
package com.norrovan.formbuilder

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicFormRequestNode(
    val alias: String?,
    val id: String,
    val system: Boolean,
    val value: Any?,
    val entityType: Any?,
)
