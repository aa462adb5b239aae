/*
 * Holds an optional header image URL; Moshi generates its JSON adapter.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgramPrimaryHeaderImage(
    val url: String?,
)
