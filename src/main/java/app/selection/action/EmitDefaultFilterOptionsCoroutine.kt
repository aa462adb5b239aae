/*
 * Sets default filter options from the first non-null configuration, using the featured list
 * marked default for both FSL identifier fields, with all recipients, empty search text and no
 * secondary filters. If no featured list is marked default, an error event is sent to the channel
 * instead.
 */
package app.selection.action

import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState
import kotlinx.coroutines.flow.FlowCollector
import actions.SelectionAction
import app.selection2.SearchText
import app.selection2.SelectionListType
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take

class EmitDefaultFilterOptionsCoroutine(
    private val actionHelper: SelectionRecipientListActionHelper
) {
    class DefaultFilterCollector(
        private val actionHelper: SelectionRecipientListActionHelper
    ) : FlowCollector<SelectionConfiguration> {
        override suspend fun emit(value: SelectionConfiguration) {
            // find returns the first match, so if several lists are marked default the earliest
            // wins.
            value.featuredSelectionLists.find { it.isDefault }?.let { defaultFsl ->
                actionHelper.channel.setFilterOptions(
                    SelectionRecipientListFilterOptionsState(
                        SelectionListType.ALL_RECIPIENTS,
                        SearchText.EmptySearchText.EMPTY,
                        defaultFsl.identifier,
                        defaultFsl.identifier,
                        null,
                        null,
                        emptyMap(),
                        null
                    )
                )
            } ?: actionHelper.channel.onAction(
                SelectionAction.Event.Error(
                    IllegalStateException("No default FSL found")
                )
            )
        }
    }

    /**
     * Suspends until the configuration is non-null, handles only that first value and then
     * returns, because take(1) ends the collection.
     */
    suspend fun execute() {
        // The configuration flow is passed through two flow operators before it is collected
        actionHelper.channel.configState.filterNotNull().take(1).collect(DefaultFilterCollector(actionHelper))
    }
}
