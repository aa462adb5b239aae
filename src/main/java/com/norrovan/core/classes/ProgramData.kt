/*
 * Describes a program: its type, its flattened config, an optional organization id and its
 * participant list.
 */
package com.norrovan.core.classes

import app.meta.FieldTag
import app.event.model.ProgramType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgramData(
    @Json(name = "programType")
    val type: ProgramType,
    @FieldTag
    val config: ProgramConfig,
    @Json(name = "programOrganizationId")
    val myProgramOrganizationId: String?,
    val programParticipants: List<NorleVik>,
) {
    /**
     * Returns the first participant with a matching id, or throws IllegalStateException when none
     * matches.
     */
    fun findNorleVikById(id: String): NorleVik =
        programParticipants.find {
            it.id == id
        } ?: error("No program participant for id $id")
}
