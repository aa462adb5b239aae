/*
 * Wraps agenda items into a closed set of kinds, each taking its date, sort position, metas,
 * descriptor ids and a bookmark-or-note flag from the item's data when built. The track and
 * multi-part kinds group their metas by type and answer AgendaTitleSource with a TRACK meta
 * preferred and a TOPIC meta as fallback. The multi-part kind takes shared values from its first
 * item and merges types, flags and descriptors from the first two.
 */
package agenda.items

import agenda.data.TalteTixItemInfo
import agenda4.MetaInfo
import app.event.model.Unwrappable

sealed interface AgendaInfo : Unwrappable {
    /**
     * Sort position, read from displaySequence by every kind except ExclusiveAgendaInfo, which
     * fixes it at zero.
     */
    val position: Int

    /** An entry stands for itself. */
    override fun unwrap(): Any? = this

    data class OtherAgendaInfo(val info: TalteTixItemInfo) : AgendaInfo {
        val date = info.dataInfo.timeSession.time.timeFrom.toLocalDate()
        val metaList = listOf(info.dataInfo.type)
        val sessionTags = info.metaData
        override val position = info.dataInfo.displaySequence.toInt()
        /**
         * True when the item has a non-empty bookmark or a non-empty note; null and empty both
         * count as absent.
         */
        val hasFavsNotes = !info.dataInfo.bookmark.isNullOrEmpty()
                || !info.dataInfo.note.isNullOrEmpty()

        /**
         * A null divisionId gives an empty set, so callers never see null here.
         */
        val descriptors = info.dataInfo.divisionId?.toSet().orEmpty()
    }

    data class GeneralSessionAgendaInfo(val info: TalteTixItemInfo) : AgendaInfo {
        val date = info.dataInfo.timeSession.time.timeFrom.toLocalDate()
        override val position = info.dataInfo.displaySequence.toInt()
        val sessionTags = info.metaData
        val metaList = listOf(info.dataInfo.type)
        val hasFavsNotes = !info.dataInfo.bookmark.isNullOrEmpty()
                || !info.dataInfo.note.isNullOrEmpty()
        val descriptors = info.dataInfo.divisionId?.toSet().orEmpty()
    }


    data class TrackSessionAgendaInfo(val info: TalteTixItemInfo) : AgendaInfo,
        AgendaTitleSource {
        val date = info.dataInfo.timeSession.time.timeFrom.toLocalDate()
        override val position = info.dataInfo.displaySequence.toInt()
        /**
         * Metas keyed by type, keeping source order within each group, so firstOrNull below picks
         * the earliest meta of that type.
         */
        val metasByType = info.metaData.groupBy { it.metaData.type }
        val sessionTags = info.metaData

        val metaList = listOf(info.dataInfo.type)
        val hasFavsNotes = !info.dataInfo.bookmark.isNullOrEmpty()
                || !info.dataInfo.note.isNullOrEmpty()

        /**
         * Evaluated on every read, so an item without a TOPIC meta builds fine and throws
         * IllegalStateException only when a title is asked for.
         */
        override val fallbackData: MetaInfo
            get() = metasByType[MetaType.TOPIC]?.firstOrNull()
                ?: throw IllegalStateException("No topic meta found for TITLE--- ${info.dataInfo.title} ID----${info.dataInfo.id}. Available metas ${metasByType.values}")

        override val preferredData: MetaInfo?
            get() = metasByType[MetaType.TRACK]?.firstOrNull()
        val descriptors = info.dataInfo.divisionId?.toSet().orEmpty()
    }


    data class ExclusiveAgendaInfo(val info: TalteTixItemInfo) : AgendaInfo {
        override val position = 0
    }


    data class MultiParSessionAgendaInfo(val infos: List<TalteTixItemInfo>) :
        AgendaTitleSource, AgendaInfo {
        /**
         * Needs at least two items: first() throws on an empty list and infos[1] on a one-item
         * list, both during construction.
         */
        internal val first = infos.first()

        private val second = infos[1]
        val metasByType = first.metaData.groupBy { it.metaData.type }
        val date = first.dataInfo.timeSession.time.timeFrom.toLocalDate()
        override val position = first.dataInfo.displaySequence.toInt()
        private val metaCount =
            first.metaData.size + (infos.getOrNull(1)?.metaData?.size ?: 0)

        private val allMetas = infos.flatMapTo(LinkedHashSet(metaCount)) { it.metaData }

        val metaList = listOf(
            first.dataInfo.type,
            second.dataInfo.type
        )
        val hasFavsNotes = !first.dataInfo.bookmark.isNullOrEmpty()
                || !second.dataInfo.bookmark.isNullOrEmpty()
                || !first.dataInfo.note.isNullOrEmpty()
                || !second.dataInfo.note.isNullOrEmpty()

        /**
         * Union of both items' descriptor sets, so an id present in both appears once.
         */
        val descriptors = first.dataInfo.divisionId?.toSet()
            .orEmpty() + second.dataInfo.divisionId?.toSet().orEmpty()

        val trackMeta = metasByType[MetaType.TRACK]?.firstOrNull()
        /**
         * Unlike the single-session getter, this runs during construction, so building the object
         * throws when the first item has no TOPIC meta; the second item's metas are never
         * consulted.
         */
        val topicMeta = metasByType[MetaType.TOPIC]?.firstOrNull()
            ?: throw IllegalStateException("No topic meta found ${first.dataInfo.title}. Available metas ${metasByType.values}")

        override val fallbackData = topicMeta
        override val preferredData = trackMeta

    }
}
