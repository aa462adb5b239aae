package profile.display.state

import androidx.compose.runtime.MutableState
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.DisplayProfileCellViewModel.ProductCellViewModel
import com.norrovan.profile.display.data.OrgDisplayProfileResponse
import kotlinx.coroutines.flow.FlowCollector
import staticdata.UiCopiesFormatter
import profile.display.state.DisplayProfileViewModel.ViewState as UiState
import profile.display.state.DisplayProfileViewModel.ContentState as AssociateAction
import profile.display.state.DisplayProfileViewModel.Event.TabSelected as Update
import profile.display.state.DisplayProfileViewModel.Tab.OverviewTab as Loaded
import profile.display.state.DisplayProfileViewModel.Tab.ProductsTab as Empty

/**
 * Rebuilds the org screen state on each status update, reusing the lists loaded earlier without
 * reloading.
 */
class OrgProfileCollector(
	private val response : OrgDisplayProfileResponse,
	private val orgCells :
		MutableList<DisplayProfileCellViewModel>,
	private val uiCopiesProvider : UiCopiesFormatter,
	private val productCells :
		MutableList<ProductCellViewModel>,
	private val state :
		MutableState<UiState>
) : FlowCollector<Update> {
	override suspend fun emit(value : Update) {
		val uiState =
			when (val imgRep = value.tab) {
				is Loaded -> {
					// Loaded shows the org cells, Empty shows the product cells; both keep the
					// toggle options.
					UiState.Success(
						AssociateAction.OrgContent(
							response.platformFieldsProfile,
							orgCells,
							imgRep
						),
						Loaded.toToggleOptions(uiCopiesProvider)
					)
				}
				
				is Empty -> {
					UiState.Success(
						AssociateAction.OrgContent(
							response.platformFieldsProfile,
							productCells,
							imgRep
						),
						Empty.toToggleOptions(uiCopiesProvider)
					)
				}
			}
		// Each emission replaces the whole state, overwriting any earlier Success.
		state.value = uiState
	}
}
