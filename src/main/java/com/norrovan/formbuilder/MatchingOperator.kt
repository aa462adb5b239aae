/*
 * Comparison operators read from the JSON literals "!=", "=" and "in"; literal keeps the same text
 * for use in code.
 */
package com.norrovan.formbuilder

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class MatchingOperator(val literal: String) {
    @Json(name = "!=")
    NOT_EQUALS("!="),
    @Json(name = "=")
    EQUALS("="),
    @Json(name = "in")
    CONTAINS("in");
}
