package profile.display.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.navigation.ModeParcel
import app.profile.display.ProfileRepository
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.squareup.moshi.Moshi
import staticdata.UiCopiesFormatter

/**
 * Supplies link list state; the shape matches the profile renderer but loading goes through
 * DisplayProfileEffect.
 */
object ParticipantLinkListRenderer : NumberTextWatcher {

    /** Builds the LinkedIn and website entries, marking the one matching [selected]. */
    @JvmStatic
    fun buildLinkItems(selected: ImageRunnable.RepAction, uiCopies: UiCopiesFormatter): List<ImageRunnable.LinkItem> =
        listOf(
            ImageRunnable.LinkItem(
                ImageRunnable.RepAction.LinkedIn,
                uiCopies.formatCopy(ImageRunnable.RepAction.LinkedIn.titleCopyKey),
                selected.id == ImageRunnable.RepAction.LinkedIn.linkId
            ),
            ImageRunnable.LinkItem(
                ImageRunnable.RepAction.Website,
                uiCopies.formatCopy(ImageRunnable.RepAction.Website.titleCopyKey),
                selected.id == ImageRunnable.RepAction.Website.linkId
            )
        )

    /**
     * The state is remembered across recompositions and reloaded only when refreshKey changes.
     */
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
        // Starts as RepAction until DisplayProfileEffect writes a result into this holder.
        val stateHolder = remember {
            mutableStateOf<ImageRunnable.State>(ImageRunnable.State.RepAction)
        }

        // Changing refreshKey cancels the previous effect before the new one starts.
        LaunchedEffect(refreshKey) {
            DisplayProfileEffect(stateHolder, uiCopiesProvider, parcel, repo, displayProfileCellBuilders, snapshotState)
        }

        // Reading value here subscribes this composable to later writes from the effect.
        val state = stateHolder.value
        return state
    }
}
