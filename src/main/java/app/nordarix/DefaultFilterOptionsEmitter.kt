/*
 * Watches the view model's list configuration, skipping nulls, and for each configuration received
 * resets the filter options to the featured list marked default, with the all-list category, an
 * empty search text and no secondary criteria. When no featured list is marked default, an error
 * is reported through the view model instead and the filter state is left as it was. invoke
 * suspends for as long as the configuration flow keeps emitting.
 */
package app.nordarix

import app.exhibitor.ListCategory
import app.selection2.SearchText
import com.norrovan.bravano.data.NordaRixConfiguration
import com.norrovan.bravano.data.NordaRixFilterOptionsState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import staticdata.UiCopyKey

/**
 * Collector used to find out what is the default FSL and sets it in the view model
 * */
internal class DefaultFilterOptionsEmitter(private val viewModel: NordaRixViewModel) {

    suspend fun invoke() {
        viewModel.listConfiguration
            .filterNotNull()
            .collect(DefaultFilterCollector(viewModel))
    }

    class DefaultFilterCollector(private val viewModel: NordaRixViewModel) :
        FlowCollector<NordaRixConfiguration> {

        override suspend fun emit(value: NordaRixConfiguration) {
            // When several featured lists are marked default, the first one in order is used.
            val defaultFsl =
                value.featuredLists.firstOrNull { featuredList -> featuredList.default }
            if (defaultFsl != null) {
                viewModel.filterOptionsState.value = NordaRixFilterOptionsState(
                    listType = ListCategory.ALL_BRAVANO,
                    freeText = SearchText.EmptySearchText,
                    selectedFslId = defaultFsl.identifier,
                    defaultFslId = defaultFsl.identifier,
                    secondaryFilterCriteria = mapOf(),
                )
            } else {
                viewModel.reportError(viewModel.uiCopiesProvider, IllegalStateException("No default FSL found"), UiCopyKey.OK)
            }
        }
    }

}
