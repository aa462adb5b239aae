/*
 * Uploads or deletes the registered participant's profile photo on the IO dispatcher and reports
 * progress through two LiveData fields. Each operation posts a loading state on the main thread,
 * calls the repository, and then posts either success or an error message built from the caught
 * exception. An upload records its thumbnail and photo URLs so that both can be evicted from the
 * image cache when it ends, whether it succeeded or failed. A successful delete also logs an
 * analytics action.
 */
package app.profilephoto

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.ActionType
import app.analytics.AnalyticsEventType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.session2.SessionManager
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import dashboard.DashboardMarker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import staticdata.UiCopiesFormatter

class ProfilePhotoOptionsViewModel(
    private val photoRepository: DashboardMarker,
    private val dataStore: SessionManager,
    private val uiCopiesProvider: UiCopiesFormatter,
    private val imageCache: ProfileImageCache
) : ScopedViewModel(),ProfilePhotoActions {

    override val updateState = MutableLiveData<ProfilePhotoState>()
    override val deleteState = MutableLiveData<UploadState>()
    /**
     * Each update call overwrites these, and the finally block reads them to know which cache
     * entries to evict.
     */
    private var photoUrl: String? = null
    private var thumbnailUrl: String? = null

    override fun updateProfilePhoto(thumbnail: String, url: String) {

        thumbnailUrl = thumbnail
        photoUrl = url
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // LiveData.setValue must run on the main thread, so every state change switches
                // there from the IO coroutine.
                withContext(Dispatchers.Main) {
                    updateState.setValue(ProfilePhotoState.UploadingState())
                }
                // A registered participant with an id is required
                requireNotNull(dataStore.getRegParticipant()?.id)
                // A missing participant id or missing credentials throws IllegalArgumentException
                // here. The catch below turns that into an ErrorState.
                val credentials = requireNotNull(dataStore.getCredentials())

                // The url string is parsed as a Uri and sent with the session token.
                photoRepository.uploadPhoto(Uri.parse(url), credentials.token)
                withContext(Dispatchers.Main) {
                    updateState.setValue(ProfilePhotoState.UploadedState(url = url))
                }

            } catch (e: Exception) {
                // Any exception, whether from a network call or a requireNotNull check, becomes a
                // user-facing message via the copies formatter.
                val error = UiErrorException.fromThrowable(uiCopiesProvider, e)
                // May be null if the participant is gone; the ErrorState post still runs.
                val currentParticipant = dataStore.getRegParticipant()

                withContext(Dispatchers.Main) {
                    updateState.setValue(
                        ProfilePhotoState.ErrorState(errorMsg = error.errorState.message))
                }
                e.printStackTrace()
            } finally {
                // This runs on both success and failure, so the old thumbnail and photo entries
                // are always evicted.
                thumbnailUrl?.let { imageCache.evict(it) }
                photoUrl?.let { imageCache.evict(it) }
            }
        }
    }

    override fun hasParticipantName(): Boolean? {
        // Returns null when there is no participant or no image URL, and true only for a non-empty
        // URL.
        return dataStore.getRegParticipant()?.profileImageUrl?.isNotEmpty()
    }

    override fun deleteProfilePhoto() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // Loading is posted before the try block, so observers see it even if the
                // participant lookup then fails.
                deleteState.setValue(UploadState.Loading)
            }
            try {
                val currentParticipant = dataStore.getRegParticipant()
                // A null participant or id throws here and is reported as Failed.
                photoRepository.deletePhoto(requireNotNull(currentParticipant?.id))
                withContext(Dispatchers.Main) {
                    deleteState.setValue(UploadState.Finished)
                }
                // Logged only after the delete call returns.
                AnalyticsLogger.logAction(
                    AnalyticsEventType.PROFILE_PHOTO.name, mapOf(
                        AnalyticsParam.SCREEN_NAME.displayName to "More",
                        AnalyticsParam.ACTION.displayName to ActionType.REMOVED.getDisplayName()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    deleteState.setValue(
                        UploadState.Failed(UiErrorException.fromThrowable(uiCopiesProvider, e).errorState.message))
                }
            }
        }
    }
}
