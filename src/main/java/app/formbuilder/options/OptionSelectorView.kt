/*
 * Operations a selector screen drives: bind with its arguments, forward searches and taps by
 * adapter position, and collect the state, submit-enabled, error and submit flows.
 */
package app.formbuilder.options

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface OptionSelectorView {

    fun canSubmitFlow(): StateFlow<Boolean>

    fun submitEventsFlow(): SharedFlow<Boolean>

    fun submitSelection()

    fun search(query: String)

    fun stateFlow(): StateFlow<OptionSelectorViewModel.ViewState>

    fun selectOption(adapterPosition: Int)

    fun selectionErrorsFlow(): SharedFlow<String>

    fun bind(params: OptionSelectorParams)
}
