package profile.display.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.navigation.ModeParcel
import app.profile.display.DisplayProfileRepo
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.squareup.moshi.Moshi
import app.profile.display.DisplayProfileNodeProcessor
import kotlinx.coroutines.flow.Flow
import staticdata.UiCopiesFormatter

/**
 * Supplies the org profile state; the shape matches the attendee builder but loading goes through
 * buildOrgInternal.
 */
object OrgDisplayProfileStateBuilder : StateBuilderFactory {

    /** Builds the overview and products tab cells, marking the one matching [selected]. */
    @JvmStatic
    fun buildTabCells(selected: DisplayProfileViewModel.Tab, uiCopies: UiCopiesFormatter): List<DisplayProfileViewModel.DisplayProfileTabCellViewModel> =
        listOf(
            DisplayProfileViewModel.DisplayProfileTabCellViewModel(
                DisplayProfileViewModel.Tab.OverviewTab,
                uiCopies.formatCopy(DisplayProfileViewModel.Tab.OverviewTab.textKey),
                selected.id == DisplayProfileViewModel.Tab.OverviewTab.id
            ),
            DisplayProfileViewModel.DisplayProfileTabCellViewModel(
                DisplayProfileViewModel.Tab.ProductsTab,
                uiCopies.formatCopy(DisplayProfileViewModel.Tab.ProductsTab.textKey),
                selected.id == DisplayProfileViewModel.Tab.ProductsTab.id
            )
        )

    /**
     * The state is remembered across recompositions and reloaded only when refreshKey changes.
     */
    @Composable
    override fun createViewState(
        parcel: ModeParcel,
        repo: DisplayProfileRepo,
        uiCopiesProvider: UiCopiesFormatter,
        displayProfileCellBuilders: Set<@JvmSuppressWildcards DisplayProfileNodeProcessor>,
        snapshotState: Flow<DisplayProfileViewModel.Event.TabSelected>,
        moshi: Moshi,
        refreshKey: Long,
    ): DisplayProfileViewModel.ViewState {
        // Starts as Loading until buildOrgInternal writes a result into this holder.
        val stateHolder = remember {
            mutableStateOf<DisplayProfileViewModel.ViewState>(DisplayProfileViewModel.ViewState.Loading)
        }

        // Changing refreshKey cancels the previous effect before the new one starts.
        LaunchedEffect(refreshKey) {
            buildOrgInternal(stateHolder, uiCopiesProvider, repo, parcel, displayProfileCellBuilders, snapshotState)
        }

        // Reading value here subscribes this composable to later writes from the effect.
        return stateHolder.value
    }
}

/** The tab strip of an org profile with this tab selected. */
fun DisplayProfileViewModel.Tab.toToggleOptions(uiCopies: UiCopiesFormatter) =
    OrgDisplayProfileStateBuilder.buildTabCells(this, uiCopies)
