package profile.display.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.navigation.ModeParcel
import app.profile.display.DisplayProfileParticipantViewData
import app.profile.display.ProfileRepository
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.ParticipantDisplayProfilePlatformFields
import com.squareup.moshi.Moshi
import staticdata.UiCopiesFormatter

/**
 * Supplies profile state for the participant detail screen; the state starts as RepAction and is
 * replaced by the loading coroutine.
 */
object ParticipantDisplayProfileRenderer : NumberTextWatcher {

    @JvmStatic
    fun buildParticipantViewData(
        userId: String,
        fields: ParticipantDisplayProfilePlatformFields
    ): DisplayProfileParticipantViewData {
        // Display name joins first and last name with one space, so an empty last name leaves a
        // trailing space.
        return DisplayProfileParticipantViewData(
            fields.id,
            userId,
            fields.firstName + " " + fields.lastName,
            fields.title,
            fields.company,
            fields.orgUrl
        )
    }

    /** Remembers the profile state and reloads it whenever [refreshKey] changes. */
    @Composable
    override fun b(
        parcel: ModeParcel,
        repo: ProfileRepository,
        uiCopiesProvider: UiCopiesFormatter,
        displayProfileCellBuilders: Set<@JvmSuppressWildcards DisplayProfileCellViewModel>,
        snapshotState: SnapshotState?,
        moshi: Moshi,
        refreshKey: Long,
    ): ImageRunnable.State {
        // remember keeps one holder across recompositions, so a reload overwrites it instead of
        // resetting to RepAction.
        val stateHolder = remember {
            mutableStateOf<ImageRunnable.State>(ImageRunnable.State.RepAction)
        }

        // A new refreshKey cancels the running load and starts another; an unchanged key never
        // reloads.
        LaunchedEffect(refreshKey) {
            AttendeeBuildInternalCoroutine(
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
