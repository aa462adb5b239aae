/*
 * Replaces the current view state with its copyState() result; a null state stays null.
 */
package com.norrovan.plugins

class ResetFilterStateAction(private val viewModel: PluginsActivityViewModel) : ((Unit) -> Unit) {

    override fun invoke(p1: Unit) {
        viewModel.viewState.value = viewModel.viewState.value?.let {
            it.copyState()
        }
    }
}
