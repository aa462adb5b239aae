package profile.display.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.navigation.ModeParcel
import app.profile.display.DisplayProfileParticipantViewData
import app.profile.display.DisplayProfileRepo
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.ParticipantDisplayProfilePlatformFields
import com.squareup.moshi.Moshi
import app.profile.display.DisplayProfileNodeProcessor
import kotlinx.coroutines.flow.Flow
import staticdata.UiCopiesFormatter

/**
 * Supplies profile state for the participant detail screen; the state starts as Loading and is
 * replaced by the loading coroutine.
 */
object AttendeeDisplayProfileStateBuilder : StateBuilderFactory {

    @JvmStatic
    fun buildParticipantViewData(
        userId: String?,
        fields: ParticipantDisplayProfilePlatformFields
    ): DisplayProfileParticipantViewData {
        // Display name joins first and last name with one space, so an empty last name leaves a
        // trailing space.
        return DisplayProfileParticipantViewData(
            fields.organizationName,
            userId,
            fields.firstName + " " + fields.lastName,
            fields.jobTitle,
            fields.linkedInUrl,
            fields.organizationWebsiteUrl
        )
    }

    /** Remembers the profile state and reloads it whenever [refreshKey] changes. */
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
        // remember keeps one holder across recompositions, so a reload overwrites it instead of
        // resetting to Loading.
        val stateHolder = remember {
            mutableStateOf<DisplayProfileViewModel.ViewState>(DisplayProfileViewModel.ViewState.Loading)
        }

        // A new refreshKey cancels the running load and starts another; an unchanged key never
        // reloads.
        LaunchedEffect(refreshKey) {
            buildAttendeeInternal(
                repo,
                parcel,
                displayProfileCellBuilders,
                uiCopiesProvider,
                stateHolder
            )
        }

        return stateHolder.value
    }
}
