/*
 * Backs a screen for naming, describing and sharing a saved list. initialize stores the arguments
 * and posts a DataLoaded state prefilled from any existing list; the length validators set
 * formatted error copies; save checks required fields and those errors, then hands the values to a
 * callback and signals close. initialize must run first, since sharing availability and saving
 * both read the stored arguments.
 */
package app.event

import androidx.lifecycle.MutableLiveData
import app.session2.SessionManager
import app.ui.ScopedViewModel
import selection.filter.ListActionCallbacks
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

class SavedListViewModel(
    private val appDataStore: SessionManager,
    override val uiCopiesProvider: UiCopiesFormatter,
) : ScopedViewModel(), SavedListViewContract, UiCopiesHolder {

    /**
     * Null until initialize runs; while null, sharing reports unavailable and save stops after
     * validation.
     */
    private var args: SaveSavedListArgs? = null
    override fun initialize(saveSavedListArgs: SaveSavedListArgs) {
        args = saveSavedListArgs
        // Without existing info, name and description start null and shared starts false.
        val dataLoadedState =
            ViewState.DataLoaded(
                saveSavedListArgs.info?.savedList?.name,
                saveSavedListArgs.info?.savedList?.description,
                isShareWithColleagueAvailable(),
                saveSavedListArgs.info?.savedList?.shared ?: false
            )
        dataState.value = dataLoadedState
    }

    override val dataState = MutableLiveData<ViewState>()
    override val nameRequiredError = MutableLiveData<Boolean>()
    override val descriptionRequiredError = MutableLiveData<Boolean>()
    override val closeEvent = MutableLiveData<Boolean>()
    override val nameLengthError = MutableLiveData<String?>()
    override val descriptionLengthError = MutableLiveData<String?>()

    /**
     * True only when the arguments allow sharing and the participant is not in transition; a
     * missing participant does not block it.
     */
    fun isShareWithColleagueAvailable(): Boolean {
        return args?.isShared == true && appDataStore.getRegParticipant()
            ?.isEmployeeInTransition() != true
    }

    override fun save(name: String?, description: String?, shareWithColleague: Boolean) {
        var hasError = false
        // The name error is recorded but checking goes on, so a missing description can be flagged
        // in the same pass.
        if (name.isNullOrEmpty()) {
            nameRequiredError.value = true
            hasError = true
        }
        // This returns before the name check's own return, so both required errors may be set
        // together.
        if (shareWithColleague && description.isNullOrEmpty() && isShareWithColleagueAvailable()) {
            descriptionRequiredError.value = true
            return
        }
        if (hasError) {
            return
        }
        // Both length errors start null, so a save with no earlier validation calls passes this
        // check.
        if (nameLengthError.value == null && descriptionLengthError.value == null) {
            args?.let {
                val info = it.info
                // With existing info the saved list is copied with new fields and keeps its search
                // criteria; without it the plain values are passed on.
                if (info != null) {
                    // name is non-empty here because the empty case returned above; shared is
                    // forced false when sharing is unavailable.
                    val updatedSavedList = info.savedList.copy(
                        name = requireNotNull(name),
                        description = description,
                        shared = if (isShareWithColleagueAvailable()) shareWithColleague else false,
                    )
                    val updatedInfo = info.copy(
                        savedList = updatedSavedList
                    )
                    ListActionCallbacks.onListDeleted?.invoke(updatedInfo)
                    closeEvent.value = true
                } else {
                    ListActionCallbacks.onListUpdated?.invoke(
                        requireNotNull(name),
                        description,
                        if (isShareWithColleagueAvailable()) shareWithColleague else false
                    )
                    closeEvent.value = true
                }
            }
        }
    }

    // An unshared list needs no description, so its required error goes away.
    override fun updateShared(shared: Boolean) {
        if (!shared) descriptionRequiredError.value = false
    }

    override fun validateNameLength(length: Int) {
        when {
            // For example, length 1 gives the 2-character minimum copy, 51 the 50-character
            // maximum, and 2 through 50 clear the error.
            length < 2 -> {
                nameLengthError.value =
                    uiCopiesProvider.formatCopy(UiCopyKey.MINIMUM_CHARACTERS, 2)
            }

            length > 50 -> {
                nameLengthError.value =
                    uiCopiesProvider.formatCopy(UiCopyKey.MAXIMUM_CHARACTERS, 50)
            }

            else -> {
                nameLengthError.value = null
            }
        }
    }

    override fun validateDescriptionLength(length: Int) {
        when {
            // An empty description, length 0, is accepted; 1 to 19 gets the 20-character minimum
            // and over 200 the maximum.
            length > 0 && length < 20 -> descriptionLengthError.value =
                uiCopiesProvider.formatCopy(UiCopyKey.MINIMUM_CHARACTERS, 20)

            length > 0 && length > 200 -> descriptionLengthError.value =
                uiCopiesProvider.formatCopy(UiCopyKey.MAXIMUM_CHARACTERS, 200)

            else -> descriptionLengthError.value = null
        }
    }

    sealed class ViewState {
        /**
         * The only state: prefilled values plus whether the share option is offered and its
         * starting value.
         */
        data class DataLoaded(
            val prefilledName: String?,
            val description: String?,
            val shareWithColleagueAvailable: Boolean,
            val shared: Boolean
        ) : ViewState()
    }
}
