/*
 * Models each row of a selection list as one of a sealed set of cell types. Each type gives a
 * header flag, an integer view type code and, through unwrap, a string key. The two header types
 * report isHeader true. Selectable rows carry recipient data and derive their code from display
 * mode and card template, so a list adapter can pick a layout from viewTypeCode alone.
 */
package app.selection2

import app.event.model.ApplicableTag
import app.event.model.Unwrappable
import valdarel.SelectionCellDisplayConfig

sealed interface CellViewModel : Unwrappable {
    val viewTypeCode: Int
    val isHeader: Boolean

    data class SelectionHeaderCellViewModel(
        val id: String,
        val name: String,
        val sponsoredGroup: Boolean,
        val logo: String?,
        val secondaryLabelText: String? = null,
        val hasRecipients: Boolean
    ) : CellViewModel, Unwrappable {

        override fun unwrap(): String = id

        /**
         * isHeader and viewTypeCode are declared in the class body, so they are left out of
         * equals, hashCode, toString and the copy parameters; two headers with equal constructor
         * values always compare equal.
         */
        override val isHeader: Boolean = true

        override val viewTypeCode: Int = 101
    }

    data class SelectableCellViewModel(
        override val recipientId: String,
        override val firstName: String,
        override val name: String,
        override val displayAndSelectionConfig: SelectionCellDisplayConfig,
        override val shortListed: Boolean?,
        override val cellViewModelMode: CellViewModelMode,
        override val applicableTag: ApplicableTag,
        val isBuyer: Boolean,
        override val templateType: SelectableItem,
        override val sponsoredResult: Boolean
    ) : CellViewModel, SelectableCell {
        override fun unwrap(): String = recipientId

        override val isHeader: Boolean = false

        /**
         * Computed once at construction from mode and template. The hero template gets the base
         * code, and the other two templates share that base with a trailing 1; for example,
         * OPT_IN_INBOUND with a TitleImageSelectable yields 1031. Both when expressions have no
         * else, so a new mode or SelectableItem subtype will not compile until it gets a code
         * here.
         */
        override val viewTypeCode: Int = when (cellViewModelMode) {
            CellViewModelMode.REQUEST -> {
                when (templateType) {
                    is SelectableItem.HeroImageSelectable -> 102
                    is SelectableItem.TitleImageSelectable, is SelectableItem.SubtitlesSelectable -> 1021
                }
            }

            CellViewModelMode.OPT_IN_INBOUND -> {
                when (templateType) {
                    is SelectableItem.HeroImageSelectable -> 103
                    is SelectableItem.TitleImageSelectable, is SelectableItem.SubtitlesSelectable -> 1031
                }
            }

            CellViewModelMode.OPT_IN_OUTBOUND -> {
                when (templateType) {
                    is SelectableItem.HeroImageSelectable -> 104
                    is SelectableItem.TitleImageSelectable, is SelectableItem.SubtitlesSelectable -> 1041
                }
            }
        }

        companion object
    }

    data class SelectionTextHeaderCellViewModel(
        val title: String
    ) : CellViewModel, Unwrappable {
        override fun unwrap(): String = title
        override val isHeader: Boolean = true
        override val viewTypeCode: Int = 107
    }
}
