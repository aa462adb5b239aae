/*
 * Carries the inputs for one option lookup and is serialized through Moshi. When resultCount is
 * not supplied, it defaults to 100.
 */
package com.norrovan.formbuilder.elementview.multipleselect

import app.event.model.AgendaSource
import com.squareup.moshi.JsonClass
import app.di.FieldRenderSubType

@JsonClass(generateAdapter = true)
data class FetchOptionRequest(
    val fieldRenderSubType: FieldRenderSubType?, val searchKey: String,
    val contextType: AgendaSource?,
    val contextId: String?,
    val participantId: String?,
    val resultCount: Int = 100,
)
