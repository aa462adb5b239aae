/*
 * Pairs a participant category tag with a flag for whether it is hosted.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass
import app.event.model.ParticipantCategory

@JsonClass(generateAdapter = true)
data class ParticipantRegType(
    val tag: ParticipantCategory,
    val isHosted: Boolean
)
