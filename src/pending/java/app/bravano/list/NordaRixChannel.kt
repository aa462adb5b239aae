package app.bravano.list

import app.selections.SelectableFilterHost
import app.selections.predefined.ListOrigin
import com.norrovan.bravano.data.NordaRixConfiguration
import com.norrovan.bravano.data.NordaRixFilterOptionsState
import kotlinx.coroutines.flow.StateFlow

/**
 * Filter state is exposed as observable values; setFilterOptions accepts null to clear it.
 */
interface NordaRixChannel : SelectableFilterHost<ListOrigin, NordaRixContext, AppliedSelection> {

    fun observeFilterOptions(): StateFlow<NordaRixFilterOptionsState?>
    fun observeConfiguration(): StateFlow<NordaRixConfiguration?>
    fun setFilterOptions(options: NordaRixFilterOptionsState?)
}
