/*
 * Bundles a create request with an id and a uiVersion; @Keep keeps the class through code
 * shrinking.
 */
package com.norrovan.selections.data

import androidx.annotation.Keep
import app.meta.FieldTag

@Keep
data class SelectionUpdateRequest(
  @FieldTag val createRequest: SelectionCreateRequest,
  val id: String,
  val uiVersion: Int,
)
