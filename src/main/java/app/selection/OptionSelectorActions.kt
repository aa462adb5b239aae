package app.selection

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Actions for the Option Selector screen.
 */
public interface OptionSelectorActions {
    /**
     * Handle a click on the option at the given index.
     *
     * @param index The index of the clicked option.
     */
    public fun toggleOption(index : Int)

    /**
     * Clear the selection state of all options.
     */
    public fun clearSelections()

    /**
     * Report the identifiers of the currently selected options.
     */
    public fun applySelection()

    /**
     * Bind the arguments passed to the Option Selector screen.
     *
     * @param args The arguments passed to the Option Selector screen.
     */
    public fun bindArgs(args : OptionSelectorArgs)

    /**
     * The state flow of the option selector data state.
     */
    public val optionsFlow : StateFlow<OptionSelectorViewModel.OptionSelectorDataState>

    /**
     * The event flow that emits after a selection has been applied.
     */
    public val eventsFlow : SharedFlow<Unit>

}
