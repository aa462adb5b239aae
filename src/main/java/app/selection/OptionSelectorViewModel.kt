/*
 * Keeps the selector's state as immutable snapshots in a StateFlow and signals completion through
 * a SharedFlow. Each action reads the latest snapshot and either publishes a new one or reports
 * identifiers. Results leave through the callbacks reachable from the bound args, so nothing
 * reaches a callback before bindArgs has run.
 */
package app.selection

import app.ui.ScopedViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the `OptionSelector` screen.
 */
public class OptionSelectorViewModel : ScopedViewModel()
, OptionSelectorActions {
    private val state : MutableStateFlow<OptionSelectorDataState> = MutableStateFlow(OptionSelectorDataState(emptyList(), 0))
    public var currentArgs : OptionSelectorArgs? = null
    public override val optionsFlow : StateFlow<OptionSelectorDataState>
        get() {
            return this.state.asStateFlow()
        }


    /**
     * A buffer of one with DROP_OLDEST lets tryEmit succeed without suspending. With no replay, an
     * event emitted while nothing collects is lost.
     */
    private val events : MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    public override val eventsFlow : SharedFlow<Unit>
        get() {
            return this.events.asSharedFlow()
        }


    public override fun bindArgs(args : OptionSelectorArgs) {
        this.currentArgs = args
        val options = args.options
        var selectedCount = 0

        // For example, three options with only the second selected give three cells and a count of
        // 1.
        val cells = options.map { item ->
            if (item.isSelected()) {
                ++selectedCount
            }

            OptionCellViewModel(item.id, item.title, item.isSelected(), item.displayMode)
        }

        state.value = OptionSelectorDataState(cells, selectedCount)
    }

    public override fun toggleOption(index : Int) {
        val options = this.state.value.options
        // An out-of-range index is ignored.
        val match = options.getOrNull(index)
        if (match != null) {
            val args = this.currentArgs
            // In ApplyButtonOnly mode a click reports the identifier and closes the screen without
            // changing selection. In any other mode, including when no args are bound, the clicked
            // cell's flag is flipped instead.
            if (args?.applyMode is ApplyMode.ApplyButtonOnly) {
                args?.callbacks?.onOptionClick?.invoke(match.identifier)

                this.events.tryEmit(Unit)
            } else {
                var selectedCount = 0

                // The count is recomputed over the whole list. For example, selections [true,
                // false, true] with index 1 toggled give a count of 3.
                val updated = options.mapIndexed { position, option ->
                    if (position == index) {
                        val selected = !option.selected
                        if (selected) {
                            ++selectedCount
                        }
                        option.copy(selected = selected)
                    } else {
                        if (option.selected) {
                            ++selectedCount
                        }
                        option
                    }
                }

                this.state.value = OptionSelectorDataState(updated, selectedCount)
            }
        }
    }

    public override fun applySelection() {
        val current = this.state.value
        val selectedIds = current.options.filter { it.selected }

        val cellIds = selectedIds.map { it.identifier }

        // Identifiers are passed in list order, and the event is emitted even when no callback is
        // set.
        this.currentArgs?.callbacks?.onSelectionChanged?.invoke(cellIds)

        this.events.tryEmit(Unit)
    }

    public override fun clearSelections() {
        val selectedOptions = this.state.value
        val options = selectedOptions.options
        val cleared = options.map { copyOption ->
            copyOption.copy(selected = false)
        }
        // The count is set straight to 0, because every cell is now unselected.
        this.state.value = OptionSelectorDataState(cleared, 0)
    }

    /**
     * Represents the state of the data for the `OptionSelector` screen.
     */
    public data class OptionSelectorDataState public constructor(val options : List<OptionCellViewModel>, val selectedOptionsCount : Int)
}
