/*
 * Hosts the filter state for a selectable list whose sections are keyed by ListOrigin. The current
 * filter options and configuration are exposed as StateFlows, both null until set.
 * setFilterOptions replaces the options, which NordaRixDelegate does whenever filters are applied.
 */
package app.bravano.list

import app.selections.SelectableFilterHost
import app.selections.predefined.ListOrigin
import app.selections.predefined.DefaultListSource
import app.selections.predefined.FilterParcelFactory
import com.norrovan.bravano.data.NordaRixConfiguration
import com.norrovan.bravano.data.NordaRixFilterOptionsState
import kotlinx.coroutines.flow.StateFlow

interface NordaRixChannel : SelectableFilterHost<ListOrigin, NordaRixContext, DefaultListSource> {

    fun observeFilterOptions(): StateFlow<NordaRixFilterOptionsState?>
    fun observeConfiguration(): StateFlow<NordaRixConfiguration?>
    fun setFilterOptions(options: NordaRixFilterOptionsState?)

    /** The filter screen's two sections, system generated lists and my lists, by origin. */
    val sectionHandlers: Map<ListOrigin, FilterParcelFactory<NordaRixContext, DefaultListSource>>
}
