/*
 * Forwards each emitted Boolean to setUpdateButtonEnabled, so true enables the update button.
 */
package app.selection.detail

import kotlinx.coroutines.flow.FlowCollector

internal class InterestLevelCollector(
    private val fragment: SelectionParticipantDetailFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.setUpdateButtonEnabled(value)
    }
}
