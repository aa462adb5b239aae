/*
 * Wraps an optional configuration and filter state as a FilterDataSource. The list strategies read
 * the configuration to choose offered options and read the state to decide preselection.
 */
package app.bravano.list

import app.exhibitor.ListCategory
import app.selections.FilterState
import app.selections.SelectionConfiguration2
import app.selections.predefined.FilterDataSource
import com.norrovan.bravano.data.NordaRixConfiguration
import com.norrovan.bravano.data.NordaRixFilterOptionsState

class NordaRixContext(
	val nordaRixConfiguration: NordaRixConfiguration?,
	val filterOptionsState: NordaRixFilterOptionsState?
):
	FilterDataSource
{
	// Always reports ALL_BRAVANO whatever state it wraps.
	override val key = ListCategory.ALL_BRAVANO
	// Both getters return the wrapped objects unchanged, so a null passes through as null.
	override val selection: FilterState?
		get() = filterOptionsState
	override val configuration: SelectionConfiguration2?
		get() = nordaRixConfiguration
}
