package com.norrovan.taltetix.data

import agenda.items.AgendaType
import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Maps one agenda entry; displaySequence is read from and written to the JSON key "displayOrder",
 * and type is resolved through the talteTixType platform-constant qualifier.
 */
@JsonClass(generateAdapter = true)
data class TalteTixItemData(
    val id: String,
    val timeSession: TimeSession,
    val divisions: List<String>,
    @Json(name = "displayOrder") val displaySequence: Int,
    val title: String,
    val location: Location?,
    val description: String?,
    val infoUrl: String?,
    val time: TimeBound,
    @I18PlatformConstantEnum(paths = ["talteTixType"])
    val type: AgendaTypeAdapter<AgendaType>
)
