/*
 * Shows the interest-required label when true is emitted and hides it on false, so the label
 * follows the latest value.
 */
package app.selection.detail

import app.ui.listeners.ViewVisibility
import kotlinx.coroutines.flow.FlowCollector

internal class InterestRequiredVisibilityCollector(
    private val fragment: SelectionParticipantDetailFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            ViewVisibility.show(fragment.binding.tvInterestedRequired)
        } else {
            ViewVisibility.hide(fragment.binding.tvInterestedRequired)
        }
    }
}
