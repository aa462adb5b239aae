/*
 * On each invocation, applies the completion status to the page tab and then applies the tab
 * index, both through TabPagerOwner's helpers.
 */
package app.profile.edit

import app.ui.CompletionState

class ProfileActivityStatusHandler(val viewModel: TabPagerOwner, val state: TabPagerOwner.PageTab) :
    (Int, CompletionState) -> Unit {
    override fun invoke(tabIndex: Int, status: CompletionState) {
        TabPagerOwner.applyProfileStatus(state, viewModel, status)
        TabPagerOwner.applyTabIndex(viewModel, state, tabIndex)
    }
}
