/*
 * JSON triple of a String key, a value of any non-null JSON shape and a MatchingOperator.
 */
package com.norrovan.profile.edit.data

import com.norrovan.formbuilder.MatchingOperator
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShowDecisionOperand(
    val key: String,
    val value: Any,
    val operator: MatchingOperator,
)
