/*
 * Holds an event's config, participant and programs list; the annotation asks Moshi codegen for an
 * adapter, with all three required.
 */
package com.norrovan.core.datastoreapi.eventdatastore

import com.norrovan.core.classes.EventConfig
import com.norrovan.core.classes.EventParticipant
import com.norrovan.core.classes.ProgramData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventData(
    val config: EventConfig,
    val participant: EventParticipant,
    val programs: List<ProgramData>
)
