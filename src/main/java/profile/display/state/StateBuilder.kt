/*
 * Builds the profile ViewState as a composable from the parcel, repository, copy formatter, cell
 * processors, event flow and Moshi; DisplayProfileViewModel picks one implementation per profile
 * mode.
 */
package profile.display.state

import androidx.compose.runtime.Composable
import app.navigation.ModeParcel
import app.profile.display.DisplayProfileNodeProcessor
import app.profile.display.DisplayProfileRepo
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.Flow
import staticdata.UiCopiesFormatter

interface StateBuilder {
    @Composable
    fun build(
        parcel: ModeParcel,
        repo: DisplayProfileRepo,
        uiCopiesProvider: UiCopiesFormatter,
        displayProfileCellBuilders: Set<DisplayProfileNodeProcessor>,
        uiEvent: Flow<DisplayProfileViewModel.Event>,
        moshi: Moshi
    ): DisplayProfileViewModel.ViewState
}
