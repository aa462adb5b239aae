/*
 * Tells DiffUtil how agenda cells changed and which partial-update tags apply. Identity and
 * content checks both return false unless the two cells have the same AgendaCellViewModel subtype.
 * When enabledProvider returns false, favourite or note flips on general, other and track cells
 * become a list of string tags. Holders receive that list as payloads.
 */
package agenda3

import agenda.data.AgendaCellViewModel
import androidx.recyclerview.widget.DiffUtil

/**
 * When enabledProvider returns true, no payloads are produced and changed cells get a full rebind.
 */
class AgendaDiffCallback2(
    val enabledProvider: () -> Boolean
): DiffUtil.ItemCallback<AgendaCellViewModel>() {

    /**
     * Two cells match only when they share a subtype and are equal by ==. A cell that changes kind
     * is therefore handled as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: AgendaCellViewModel, newItem: AgendaCellViewModel): Boolean =
        when {
            oldItem is AgendaCellViewModel.HeaderCellViewModel && newItem is AgendaCellViewModel.HeaderCellViewModel -> oldItem == newItem
            oldItem is AgendaCellViewModel.MultipleTrackSessionCellViewModel && newItem is AgendaCellViewModel.MultipleTrackSessionCellViewModel -> oldItem == newItem
            oldItem is AgendaCellViewModel.GeneralSessionCellViewModel && newItem is AgendaCellViewModel.GeneralSessionCellViewModel -> oldItem == newItem
            oldItem is AgendaCellViewModel.OtherAgendaCellViewModel && newItem is AgendaCellViewModel.OtherAgendaCellViewModel -> oldItem == newItem
            oldItem is AgendaCellViewModel.ExclusiveAgendaCellViewModel && newItem is AgendaCellViewModel.ExclusiveAgendaCellViewModel -> oldItem == newItem
            oldItem is AgendaCellViewModel.TrackSessionCellViewModel && newItem is AgendaCellViewModel.TrackSessionCellViewModel -> oldItem == newItem
            else -> false
        }


    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted. Each subtype compares its
     * id field, and MultipleTrackSessionCellViewModel compares its agendaIds. Exclusive cells
     * always count as unchanged.
     */
    override fun areContentsTheSame(oldItem: AgendaCellViewModel, newItem: AgendaCellViewModel): Boolean =
        when {
            oldItem is AgendaCellViewModel.HeaderCellViewModel && newItem is AgendaCellViewModel.HeaderCellViewModel -> oldItem.id == newItem.id
            oldItem is AgendaCellViewModel.MultipleTrackSessionCellViewModel && newItem is AgendaCellViewModel.MultipleTrackSessionCellViewModel -> oldItem.agendaIds == newItem.agendaIds
            oldItem is AgendaCellViewModel.GeneralSessionCellViewModel && newItem is AgendaCellViewModel.GeneralSessionCellViewModel -> oldItem.agendaId == newItem.agendaId
            oldItem is AgendaCellViewModel.OtherAgendaCellViewModel && newItem is AgendaCellViewModel.OtherAgendaCellViewModel -> oldItem.agendaId == newItem.agendaId
            oldItem is AgendaCellViewModel.ExclusiveAgendaCellViewModel && newItem is AgendaCellViewModel.ExclusiveAgendaCellViewModel -> true
            oldItem is AgendaCellViewModel.TrackSessionCellViewModel && newItem is AgendaCellViewModel.TrackSessionCellViewModel -> oldItem.agendaId == newItem.agendaId
            else -> false
        }

    override fun getChangePayload(oldItem: AgendaCellViewModel, newItem: AgendaCellViewModel): Any? {
        if (enabledProvider()) {
            // A null payload makes the adapter rebind the whole cell instead of dispatching tags.
            return null // disables partial updates
        }

        // One pair can add both tags, for example when a session is favourited and gets a note in
        // the same update.
        val changes = mutableListOf<String>()

        if (oldItem is AgendaCellViewModel.GeneralSessionCellViewModel && newItem is AgendaCellViewModel.GeneralSessionCellViewModel) {
            if (oldItem.isFavorite != newItem.isFavorite) {
                changes.add("FavouriteChanged")
            }
            if (oldItem.hasNote != newItem.hasNote) {
                changes.add("NoteChanged")
            }
        }

        // The Other subtype keeps its flags inside coreAgendaData, unlike the general and track
        // subtypes.
        if (oldItem is AgendaCellViewModel.OtherAgendaCellViewModel && newItem is AgendaCellViewModel.OtherAgendaCellViewModel) {
            if (oldItem.coreAgendaData.isFavourite != newItem.coreAgendaData.isFavourite) {
                changes.add("FavouriteChanged")
            }
            if (oldItem.coreAgendaData.hasNote != newItem.coreAgendaData.hasNote) {
                changes.add("NoteChanged")
            }
        }

        if (oldItem is AgendaCellViewModel.TrackSessionCellViewModel && newItem is AgendaCellViewModel.TrackSessionCellViewModel) {
            if (oldItem.isFavorite != newItem.isFavorite) {
                changes.add("FavouriteChanged")
            }
            if (oldItem.hasNote != newItem.hasNote) {
                changes.add("NoteChanged")
            }
        }
        // Example: isFavorite changes from false to true and hasNote stays the same, so the result
        // is ["FavouriteChanged"]. With no flag change, or for header, multi-track and exclusive
        // cells, the result is null.
        return changes.takeIf { it.isNotEmpty() }
    }
}
