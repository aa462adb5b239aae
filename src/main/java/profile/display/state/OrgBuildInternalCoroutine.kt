/*
 * Loads an organization profile with its products, publishes it as view state, and then keeps
 * updating that state as tab selections arrive. buildOrgInternal posts Loading on the caller's
 * context and runs loadOrgProfile on the IO dispatcher. loadOrgProfile builds org cells from the
 * description and the processed nodes, builds one product card per product, and chooses the first
 * Loaded state by which lists are non-empty. It then hands both lists to OrgProfileCollector,
 * which rebuilds the state on each TabSelected event; collect suspends until the flow completes,
 * so the call does not return while tab events keep coming.
 */
package profile.display.state

import androidx.compose.runtime.MutableState
import app.profile.display.DisplayProfileNodeProcessor
import app.profile.display.DisplayProfileRepo
import app.navigation.ModeParcel
import app.profile.view.DisplayTextKey
import app.ui.state.UiErrorException
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.DisplayProfileCellViewModel.LinkDisplayProfileCellViewModel
import com.norrovan.profile.display.data.DisplayProfileCellViewModel.DefaultDisplayProfileCellViewModel
import com.norrovan.profile.display.data.DisplayProfileCellViewModel.ProductCellViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import staticdata.UiCopiesFormatter
import ui.cellValueOf
import profile.display.state.DisplayProfileViewModel.ViewState
import profile.display.state.DisplayProfileViewModel.ContentState
import profile.display.state.DisplayProfileViewModel.Event.TabSelected
import profile.display.state.DisplayProfileViewModel.Tab.OverviewTab
import profile.display.state.DisplayProfileViewModel.Tab.ProductsTab

suspend fun StateBuilderFactory.buildOrgInternal(
	state : MutableState<ViewState>,
	uiCopiesProvider : UiCopiesFormatter,
	displayProfileServiceRepository : DisplayProfileRepo,
	param : ModeParcel,
	debugState : Set<DisplayProfileNodeProcessor>,
	orgProfileRepresentativeWorkStatus : Flow<TabSelected>
) {
	// Loading is posted before the switch to IO, so it appears before the 200 ms delay and the
	// fetch.
	state.value = ViewState.Loading
	withContext(Dispatchers.IO) {
		loadOrgProfile(
			displayProfileServiceRepository,
			param,
			debugState,
			uiCopiesProvider,
			state,
			orgProfileRepresentativeWorkStatus
		)
	}
}

suspend fun StateBuilderFactory.loadOrgProfile(
	displayProfileServiceRepository : DisplayProfileRepo,
	param : ModeParcel,
	debugState : Set<DisplayProfileNodeProcessor>,
	uiCopiesProvider : UiCopiesFormatter,
	state : MutableState<ViewState>,
	orgProfileRepresentativeWorkStatus : Flow<TabSelected>
) {
	// Loading is posted only by buildOrgInternal, so calling this function directly leaves the
	// previous state in place during the delay and the fetch.
	delay(200)
	
	try {
		val orgCells =
			mutableListOf<DisplayProfileCellViewModel>()
		val productCells =
			mutableListOf<ProductCellViewModel>()
		
		val response =
			displayProfileServiceRepository.loadOrgDetails(
				param.displayName,
				param.ownerId,
				param.viewerParticipantId
			)
		
		val orgGeneral = response.platformFieldsProfile
		
		// A null or empty org description adds no cell, so the org list may begin directly with
		// the processed nodes.
		orgGeneral.organizationDescription?.let {
			if (it.isNotEmpty()) {
				orgCells.add(
					DefaultDisplayProfileCellViewModel(
						uiCopiesProvider.formatCopy(
							DisplayTextKey.DISPLAY_PROFILE_ORG_DESCRIPTION
						),
						cellValueOf(it),
						false,
						false
					)
				)
			}
		}
		
		val orgNodes =
			displayProfileServiceRepository.processNodes(
				debugState,
				response.profile,
				uiCopiesProvider
			)
		
		orgCells.addAll(orgNodes)
		
		// Each product gets its own processed node list; the description cell is inserted at index
		// 0 so it comes before that product's nodes.
		response.productProfiles.forEach { product ->
			val generalFields =
				product.platformFieldsProfile
			
			val productNodes =
				displayProfileServiceRepository.processNodes(
					debugState,
					product.profile,
					uiCopiesProvider
				)
			
			val description =
				generalFields.productDescription
			
			// The product card receives the description text as its own field even when it is
			// empty; only the extra cell is skipped.
			if (description.isNotEmpty()) {
				productNodes.add(
					0,
					DefaultDisplayProfileCellViewModel(
						uiCopiesProvider.formatCopy(
							DisplayTextKey.DISPLAY_PROFILE_PRODUCT_DESCRIPTION
						),
						cellValueOf(description),
						false,
						false
					)
				)
			}
			
			// Only default and link cells reach the card, so other cell kinds returned by
			// processNodes are dropped; the inserted description cell is a default cell and is
			// kept.
			productCells.add(
				ProductCellViewModel(
					generalFields.productName,
					description,
					generalFields.productImageAsset,
					productNodes
						.filter {
							it is DefaultDisplayProfileCellViewModel || it is LinkDisplayProfileCellViewModel
						}
				)
			)
		}
		
		// Toggle options appear only when both org and product cells exist. With one kind, that
		// kind is shown with no toggle; with neither, an empty org list is shown under OverviewTab.
		state.value =
			if (productCells.isNotEmpty() && orgCells.isNotEmpty()) {
				ViewState.Loaded(
					ContentState.OrgDisplayProfileLoaded(
						orgGeneral,
						orgCells,
						OverviewTab
					),
					OverviewTab.toToggleOptions(uiCopiesProvider)
				)
			} else if (orgCells.isEmpty() && productCells.isEmpty()) {
				ViewState.Loaded(
					ContentState.OrgDisplayProfileLoaded(
						orgGeneral,
						orgCells,
						OverviewTab
					),
					emptyList()
				)
			} else {
				// When only products exist, their cells are shown and the selected tab is ProductsTab; when
				// only org cells exist, it is OverviewTab.
				val list = if (orgCells.isEmpty()) {
					productCells
				} else {
					orgCells
				}
				ViewState.Loaded(
					ContentState.OrgDisplayProfileLoaded(
						orgGeneral,
						list,
						if (orgCells.isNotEmpty()) {
							OverviewTab
						} else {
							ProductsTab
						}
					),
					emptyList()
				)
			}
		
		// The same lists built above are shared with the collector, so later tab states show
		// exactly these cells; an exception thrown while collecting also ends up in the catch
		// below.
		orgProfileRepresentativeWorkStatus.collect(
			OrgProfileCollector(
				response,
				orgCells,
				uiCopiesProvider,
				productCells,
				state
			)
		)
	} catch (e : Exception) {
		// Failures in the fetch, node processing or tab collection are printed and mapped to an
		// Error state that replaces whatever state was shown.
		e.printStackTrace()
		val errorState =
			UiErrorException.UiErrorMapper.fromThrowable(
				uiCopiesProvider,
				e
			)
		
		state.value = ViewState.Error(
			errorState.errorState
		)
	}
}
