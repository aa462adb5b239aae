package com.norrovan.taltetix.data.remote

import app.api.TalteTixGrouping
import app.meta.FieldTag
import com.norrovan.taltetix.data.TalteTixItemData
import com.norrovan.taltetix.data.TalteTixMetaDataResponse
import com.norrovan.taltetix.data.TalteTixParticipationData
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.squareup.moshi.JsonClass

/**
 * An event's whole agenda: its items with their metadata, sponsors and speakers.
 */
@JsonClass(generateAdapter = true)
data class TalteTixApiResponse(
    val agendas: List<AgendaRef>,
    val metas: List<TalteTixMetaDataResponse>,
    val sponsors: List<TalteTixSponsorData>,
    val agendaMembers: List<SpeakerResponse>,
    val divisions: List<DivisionData> = emptyList(),
    val talteTixGrouping: TalteTixGrouping? = null,
) {
    /** One agenda item, with the ids of its metadata and sponsors and its speakers' parts. */
    @JsonClass(generateAdapter = true)
    data class AgendaRef(
        @FieldTag val agendaItemData: TalteTixItemData,
        val metaIds: List<String> = emptyList(),
        val sponsors: List<String>? = null,
        val participations: List<TalteTixParticipationData>? = null,
    )
}
