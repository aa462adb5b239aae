/*
 * Treats the texts as equal when p2 matches the state's search label, or matches p1 when there is
 * no state.
 */
package com.norrovan.plugins

class SearchTextChangeComparator(private val viewModel: PluginsActivityViewModel) :
    ((String, String) -> Boolean) {

    override fun invoke(p1: String, p2: String): Boolean =
        (viewModel.viewState.value?.getSearchLabel() ?: p1) == p2

}
