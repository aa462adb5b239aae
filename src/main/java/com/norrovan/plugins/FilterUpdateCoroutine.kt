/*
 * Replaces the view model's viewState value with the given state, which may be null.
 */
package com.norrovan.plugins

class FilterUpdateCoroutine(
    private val viewModel: PluginsActivityViewModel,
    private val state: PluginsActivityViewModel.ViewState?
) {

    fun run() {
        viewModel.viewState.value = state
    }

}
