package com.norrovan.taltetix.data.remote

import app.meta.FieldTag
import com.squareup.moshi.JsonClass

/**
 * Wrapper whose adapter reads [speakerData] from the same JSON object
 * and writes its fields flat into it.
 */
@JsonClass(generateAdapter = true)
data class SpeakerResponse(
    @field:FieldTag
    val speakerData: SpeakerData
)
