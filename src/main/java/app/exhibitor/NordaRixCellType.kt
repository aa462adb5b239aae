/*
 * List cell models: a header keyed by its title and selectable rows keyed by id, each giving an
 * integer view type that tells their layouts apart.
 */
package app.exhibitor

import app.selection2.SelectableItem
import app.ui.state.Identifiable

sealed interface NordaRixCellType : Identifiable {

    val viewType: Int

    data class NordaRixHeaderCellViewModelType(
        val title: String
    ) : NordaRixCellType, Identifiable {

        override val viewType: Int
            get() = 100

        /**
         * Two headers with the same title produce the same item id.
         */
        override fun getItemId() = title

    }

    data class NordaRixSelectableCellViewModelType(
        val id: String,
        val template: SelectableItem,
        val bookmarked: Boolean,
        val hasNote: Boolean?,
        val sponsoredResult: Boolean,
        val isFirstSelectableInGroup: Boolean,
        val isLastSelectableInGroup: Boolean,
        val attendeeMeetingConfig: AddToScheduleState,
        val exhibitorRequestConfig: ExhibitorRequestState
    ) : NordaRixCellType, Identifiable {

        /**
         * The view type is fixed at construction. A hero image gives 101, while title-image and
         * subtitle templates both give 102. The when has no else, so a new SelectableItem subtype
         * stops this from compiling.
         */
        override val viewType: Int = when (template) {
            is SelectableItem.HeroImageSelectable -> 101
            is SelectableItem.TitleImageSelectable -> 102
            is SelectableItem.SubtitlesSelectable -> 102
        }

        override fun getItemId() = id
    }
}
