/*
 * Applies the current view state's result, when a state exists, then posts an empty message.
 */
package com.norrovan.plugins

class ClearSelectionAction(private val viewModel: PluginsActivityViewModel) : ((Unit) -> Unit) {

    override fun invoke(p1: Unit) {
        viewModel.viewState.value?.apply {
            applyResult()
        }
        viewModel.messages.postValue("")
    }
}
