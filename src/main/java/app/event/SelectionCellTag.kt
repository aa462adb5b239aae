/*
 * Describes the selection state of an interest-level cell in three shapes: a plain cell, a
 * radio-button bar that also carries the levels it offers, and a cell fixed to one level with a
 * selected flag. In every variant isSelected is true exactly when interestLevel is non-null, so
 * callers can read either property without checking the variant.
 */
package app.event

import com.norrovan.selections.data.SelectionInterestLevel

sealed interface SelectionCellTag {

    val isSelected: Boolean
    val interestLevel: SelectionInterestLevel?

    data class SelectionInterestLevelCellTag(
        val selectedInterestLevel: SelectionInterestLevel?
    ) : SelectionCellTag {

        override val isSelected: Boolean
            get() = selectedInterestLevel != null

        override val interestLevel: SelectionInterestLevel?
            get() = selectedInterestLevel

    }

    data class SelectionInterestLevelRadioButtonBar(
        val selectedInterestLevel: SelectionInterestLevel?,
        val availableInterestLevels: Set<SelectionInterestLevel>
    ) : SelectionCellTag {

        override val isSelected: Boolean
            get() = selectedInterestLevel != null

        override val interestLevel: SelectionInterestLevel?
            get() = selectedInterestLevel
    }

    data class SelectionSingleInterestLevel(
        val interestLevelToShow: SelectionInterestLevel,
        val selected: Boolean
    ) : SelectionCellTag {

        override val isSelected: Boolean
            get() = interestLevel != null

        override val interestLevel: SelectionInterestLevel?
            get() {
                return if (selected) {
                    interestLevelToShow
                } else {
                    null
                }
            }

    }
}
