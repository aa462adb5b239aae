/*
 * Immutable triple of key, message and MatchingOperator that Moshi converts through
 * ValidationDecisionOperandJsonAdapter.
 */
package com.norrovan.profile.edit.data

import com.norrovan.formbuilder.MatchingOperator
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ValidationDecisionOperand(
  val key: String,
  val validationMessage: String,
  val operator: MatchingOperator
)
