/*
 * Turns each tab selection on an organization profile into a fresh Loaded state and writes it to
 * the shared Compose state. It keeps the response and the org and product cell lists built by
 * loadOrgProfile and only reads them, so every emission shows the same cells. The toggle options
 * are computed from the selected tab each time, so both tabs keep the toggle even when one of the
 * lists is empty.
 */
package profile.display.state

import androidx.compose.runtime.MutableState
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.DisplayProfileCellViewModel.ProductCellViewModel
import com.norrovan.profile.display.data.OrgDisplayProfileResponse
import kotlinx.coroutines.flow.FlowCollector
import staticdata.UiCopiesFormatter
import profile.display.state.DisplayProfileViewModel.ViewState
import profile.display.state.DisplayProfileViewModel.ContentState
import profile.display.state.DisplayProfileViewModel.Event.TabSelected
import profile.display.state.DisplayProfileViewModel.Tab.OverviewTab
import profile.display.state.DisplayProfileViewModel.Tab.ProductsTab

class OrgProfileCollector(
	private val response : OrgDisplayProfileResponse,
	private val orgCells :
		MutableList<DisplayProfileCellViewModel>,
	private val uiCopiesProvider : UiCopiesFormatter,
	private val productCells :
		MutableList<ProductCellViewModel>,
	private val state :
		MutableState<ViewState>
) : FlowCollector<TabSelected> {
	/**
	 * The when on value.tab covers OverviewTab and ProductsTab with no else branch, so a new tab
	 * type needs its own branch here before this compiles.
	 */
	override suspend fun emit(value : TabSelected) {
		val uiState =
			when (val imgRep = value.tab) {
				is OverviewTab -> {
					// OverviewTab shows the org cells, ProductsTab shows the product cells; both keep the
					// toggle options.
					ViewState.Loaded(
						ContentState.OrgDisplayProfileLoaded(
							response.platformFieldsProfile,
							orgCells,
							imgRep
						),
						OverviewTab.toToggleOptions(uiCopiesProvider)
					)
				}
				
				is ProductsTab -> {
					ViewState.Loaded(
						ContentState.OrgDisplayProfileLoaded(
							response.platformFieldsProfile,
							productCells,
							imgRep
						),
						ProductsTab.toToggleOptions(uiCopiesProvider)
					)
				}
			}
		// Each emission replaces the whole state, overwriting any earlier Loaded state.
		state.value = uiState
	}
}
