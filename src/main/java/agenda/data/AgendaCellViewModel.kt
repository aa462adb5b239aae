/*
 * Models each row of an agenda list as one of six sealed variants, each reporting a fixed viewType
 * from 0 to 5 and whether it is a header. The session variants take most display properties by
 * delegation from their card view data. They expose their agendaId both as the single entry in
 * labels and as channelUrl. Equality and hashing on the session variants look only at info (infos
 * for the grouped variant), so cells that differ only in agendaId, track fields or card data
 * compare equal. The exclusive variant holds no data, and all its instances are equal.
 */
package agenda.data

import agenda.items.CertificateData
import app.registration.FavoriteItem
import app.agenda4.AgendaDisplayable
import app.agenda4.ExtendedAgendaDisplayable
import app.ui.ChipItem
import com.norrovan.taltetix.data.Location

sealed interface AgendaCellViewModel {
    /**
     * Each variant returns a distinct constant: 0 header, 1 other, 2 general session, 3 track
     * session, 4 multiple track session, 5 exclusive.
     */
    abstract val viewType: Int
    abstract val isHeader: Boolean

    data class HeaderCellViewModel(val id: String, val title: String) : AgendaCellViewModel {
        override val viewType: Int
            get() = 0
        override val isHeader: Boolean
            get() = true

        /**
         * Compares the same two fields a data class would, and hashCode below mixes them with the
         * usual 31 multiplier so equal headers hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeaderCellViewModel) return false

            if (id != other.id) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }
    }

    /**
     * Members of AgendaDisplayable that this class does not override are forwarded to
     * coreAgendaData through Kotlin delegation, while isFavorite and hasNote read it explicitly.
     */
    data class OtherAgendaCellViewModel(val info: TalteTixItemInfo, val agendaId: String, internal val coreAgendaData: TalteTixCoreCardViewData) : AgendaCellViewModel, FavoriteItem, AgendaIdsProvider, AgendaDisplayable by coreAgendaData {
        override val viewType: Int
            get() = 1
        override val isHeader: Boolean
            get() = false
        override val isFavorite: Boolean
            get() = coreAgendaData.isFavorite
        /**
         * Unlike the getters around it, this list is built once when the cell is constructed and
         * holds only agendaId.
         */
        override val labels: List<String> = listOf(agendaId)
        override val label2: String
            get() = coreAgendaData.note.orEmpty()
        override val channelUrl: String
            get() = agendaId
        override val hasNote: Boolean
            get() = coreAgendaData.hasNote

        /**
         * Only info decides equality, so a cell whose favorite flag or note changed but whose info
         * did not compares equal to the old one; unlike the header, there is no identity shortcut.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is OtherAgendaCellViewModel) return false
            return info == other.info
        }

        override fun hashCode(): Int {
            return info.hashCode()
        }
    }

    data class GeneralSessionCellViewModel(val info: TalteTixItemInfo, val agendaId: String, internal val coreAgendaData: TalteTixCardWithSpeakerViewData) : AgendaCellViewModel, FavoriteItem, AgendaIdsProvider, ExtendedAgendaDisplayable by coreAgendaData {
        override val viewType: Int
            get() = 2
        override val isHeader: Boolean
            get() = false
        override val isFavorite: Boolean
            get() = coreAgendaData.isFavorite
        override val labels: List<String> = listOf(agendaId)
        /**
         * The note sits one level deeper here, inside coreData of the speaker card data, and null
         * gives an empty string.
         */
        override val label2: String
            get() = coreAgendaData.coreData.note.orEmpty()
        override val channelUrl: String
            get() = agendaId
        override val hasNote: Boolean
            get() = coreAgendaData.hasNote

        override fun equals(other: Any?): Boolean {
            if (other !is GeneralSessionCellViewModel) return false
            return info == other.info
        }

        override fun hashCode(): Int {
            return info.hashCode()
        }
    }

    data class TrackSessionCellViewModel(val info: TalteTixItemInfo,
                                         val agendaId: String,
                                         val trackTopic: String,
                                         val trackName: String,
                                         internal val coreAgendaData: TalteTixCardWithSpeakerViewData) : AgendaCellViewModel, FavoriteItem, AgendaIdsProvider, ExtendedAgendaDisplayable by coreAgendaData {
        override val viewType: Int
            get() = 3
        override val isHeader: Boolean
            get() = false
        override val isFavorite: Boolean
            get() = coreAgendaData.isFavorite
        override val labels: List<String> = listOf(agendaId)
        override val label2: String
            get() = coreAgendaData.coreData.note.orEmpty()
        override val channelUrl: String
            get() = agendaId
        override val hasNote: Boolean
            get() = coreAgendaData.hasNote

        /**
         * trackTopic and trackName play no part in equality or hashing, so two cells with the same
         * info but different tracks are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is TrackSessionCellViewModel) return false
            return info == other.info
        }

        override fun hashCode(): Int {
            return info.hashCode()
        }
    }


    /**
     * Groups several track parts into one row; it has no favorite or note state, and labels lists
     * every agendaId in the order given.
     */
    data class MultipleTrackSessionCellViewModel(val infos: List<TalteTixItemInfo>,
                                                 val agendaIds: List<String>,
                                                 val trackTopic: String,
                                                 val trackName: String,
                                                 val sortedTrackParts: List<TalteTixCardWithSpeakerViewData>) : AgendaCellViewModel, AgendaIdsProvider {
        override val viewType: Int
            get() = 4
        override val isHeader: Boolean
            get() = false
        override val labels: List<String>
            get() = agendaIds

        override fun equals(other: Any?): Boolean {
            if (other !is MultipleTrackSessionCellViewModel) return false
            // List equality is ordered, so the same infos in a different order make the cells
            // unequal; hashCode follows the same list.
            return infos == other.infos
        }

        override fun hashCode(): Int {
            return infos.hashCode()
        }
    }

    /**
     * Returns an empty list, empty string, null or false for every property, so it draws nothing
     * from data.
     */
    class ExclusiveAgendaCellViewModel : AgendaCellViewModel, FavoriteItem, AgendaDisplayable, AgendaIdsProvider {
        override val certificates: List<CertificateData>
            get() = emptyList()
        override val viewType: Int
            get() = 5
        override val isHeader: Boolean
            get() = false
        override val isFavorite: Boolean
            get() = false
        override val labels: List<String>
            get() = emptyList()
        override val label2: String
            get() = ""
        override val channelUrl: String
            get() = ""
        override val title: String
            get() = ""
        override val subtitle: String?
            get() = null
        override val htmlDescription: CharSequence?
            get() = null
        override val time: String
            get() = ""
        override val location: Location?
            get() = null
        override val category: String?
            get() = null
        override val tags: List<ChipItem>
            get() = emptyList()
        override val details: String?
            get() = null
        override val description: String?
            get() = null
        override val hasNote: Boolean
            get() = false

        override fun equals(other: Any?): Boolean {
            return other is ExclusiveAgendaCellViewModel
        }

        // There is no info to hash.
        override fun hashCode(): Int {
            // All instances are equal, so they share one hash.
            return javaClass.hashCode()
        }

        /**
         * Fixed text that names no real field values, since the instance holds no state.
         */
        override fun toString(): String {
            return "ExclusiveAgendaCellViewModel(info=null, agendaId=null, title=null, time=null, isFavourite=false, hasNote=false, note=null, certificates=null)"
        }

    }

}
