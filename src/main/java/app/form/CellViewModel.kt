/*
 * Models the rows of an option selector list: a header row has cellType 1 and isHeader true, and
 * an option row has cellType 2 and isHeader false.
 */
package app.form

import com.norrovan.profile.edit.data.FieldType

interface CellViewModel {
    val cellType: Int
    val isHeader: Boolean
    val id: String

    data class OptionSelectorHeaderCellViewModel(
        override val id: String,
        val headerName: String,
    ) : CellViewModel {
        override val cellType: Int get() = 1
        override val isHeader: Boolean get() = true
    }

    data class OptionSelectorItemCellViewModel(
        val option: ProfileNodeOption,
        val isSelected: Boolean,
        val viewType: FieldType
    ) : CellViewModel {
        override val cellType: Int get() = 2
        override val isHeader: Boolean get() = false
        /**
         * An option row takes its id from its option, so two rows built from the same option share
         * an id.
         */
        override val id: String get() = option.id
    }
}
