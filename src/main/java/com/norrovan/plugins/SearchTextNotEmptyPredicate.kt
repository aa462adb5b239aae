/*
 * Passes when either the stored search label or the incoming text is non-empty, so clearing the
 * field after a search still passes.
 */
package com.norrovan.plugins

class SearchTextNotEmptyPredicate(private val viewModel: PluginsActivityViewModel) :
    ((CharSequence) -> Boolean) {

    override fun invoke(p1: CharSequence): Boolean =
        viewModel.viewState.value?.getSearchLabel()?.isNotEmpty() == true || p1.isNotEmpty()

}
