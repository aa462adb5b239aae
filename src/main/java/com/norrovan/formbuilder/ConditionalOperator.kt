/*
 * Lists the two ways of joining decision operands; Moshi maps the JSON strings "and" and "or" to
 * these entries.
 */
package com.norrovan.formbuilder

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class ConditionalOperator {
    @Json(name = "and")
    AND,
    @Json(name = "or")
    OR
}
