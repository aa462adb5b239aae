/*
 * Narrows StateBuilder for implementations: build keeps a remembered build time, starts
 * ProfileBuildCoroutine once with the full event flow and that holder, then calls createViewState
 * with only TabSelected events and the current build time. Because build reads buildTime.value
 * during composition, a write to the holder recomposes build and passes the new value on.
 */
package profile.display.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.navigation.ModeParcel
import app.profile.display.DisplayProfileNodeProcessor
import app.profile.display.DisplayProfileRepo
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import staticdata.UiCopiesFormatter

interface StateBuilderFactory : StateBuilder {
    @Composable
    fun createViewState(
        displayProfileMode: ModeParcel,
        repo: DisplayProfileRepo,
        uiCopiesProvider: UiCopiesFormatter,
        displayProfileCellBuilders: Set<DisplayProfileNodeProcessor>,
        uiEvent: Flow<DisplayProfileViewModel.Event.TabSelected>,
        moshi: Moshi,
        buildTime: Long
    ): DisplayProfileViewModel.ViewState

    @Composable
    override fun build(
        parcel: ModeParcel,
        repo: DisplayProfileRepo,
        uiCopiesProvider: UiCopiesFormatter,
        displayProfileCellBuilders: Set<DisplayProfileNodeProcessor>,
        uiEvent: Flow<DisplayProfileViewModel.Event>,
        moshi: Moshi
    ): DisplayProfileViewModel.ViewState {
        // Starts at 0 and survives recomposition, so only a write to it changes what
        // createViewState receives.
        val buildTime = remember {
            mutableStateOf(value = 0L)
        }
        // Keyed on Unit, the effect starts once when build enters composition and is not restarted
        // on recomposition; its coroutine is cancelled when build leaves.
        LaunchedEffect(Unit) {
            ProfileBuildCoroutine(uiEvent, buildTime).schedule(scheduled = this@LaunchedEffect)
        }
        return createViewState(
            displayProfileMode = parcel,
            repo = repo,
            uiCopiesProvider = uiCopiesProvider,
            displayProfileCellBuilders = displayProfileCellBuilders,
            uiEvent = uiEvent.filterIsInstance<DisplayProfileViewModel.Event.TabSelected>(),
            moshi = moshi,
            buildTime = buildTime.value
        )
    }
}
