package app.bravano.list

import app.selections.SelectableFilterHost
import app.selections.predefined.ListOrigin
import com.norrovan.bravano.data.NordaRixConfiguration
import com.norrovan.bravano.data.NordaRixFilterOptionsState
import hv.h1_2
import hv.s0_2

/**
 * Filter state is exposed as observable values; setFilterOptions accepts null to clear it.
 */
interface NordaRixChannel : SelectableFilterHost<ListOrigin, NordaRixContext, AppliedSelection> {

    fun observeFilterOptions(): s0_2<NordaRixFilterOptionsState?>
    fun observeConfiguration(): h1_2<NordaRixConfiguration?>
    fun setFilterOptions(options: NordaRixFilterOptionsState?)
}
