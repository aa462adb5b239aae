/*
 * Pairs an id and an integer uiVersion with a full create request.
 */
package com.norrovan.selections.optins

import androidx.annotation.Keep
import app.meta.FieldTag

@Keep
data class OptInUpdateRequest(
    val id: String,
    @FieldTag val createRequest: OptInCreateRequest,
    val uiVersion: Int
)
