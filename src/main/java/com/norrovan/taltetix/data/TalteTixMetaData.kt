package com.norrovan.taltetix.data

import agenda.items.MetaType
import app.event.model.Unwrappable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Metadata entry; titleUrl maps to JSON "infoUrl" and imageUrl to "imageLocation".
 */
@JsonClass(generateAdapter = true)
data class TalteTixMetaData(
    val id: String,
    val type: MetaType,
    val title: String?,
    @Json(name = "infoUrl") val titleUrl: String?,
    val description: String?,
    @Json(name = "imageLocation") val imageUrl: String?,
    val color: String?,
    val displayOrder: Int?
) : Unwrappable{
    /**
     * backupId mirrors id, so it matches whatever id was parsed; unwrap gives the same id.
     */
    val backupId = id

    override fun unwrap(): Any? = id
}
