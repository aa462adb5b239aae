/*
 * Declares what a saved-list edit screen's view model exposes: an initialize call taking the list
 * arguments, observable error, state and close values, and save, sharing and length-validation
 * calls that update them.
 */
package app.event

import androidx.lifecycle.MutableLiveData

interface SavedListViewContract {
    fun initialize(saveSavedListArgs: SaveSavedListArgs)
    val nameRequiredError: MutableLiveData<Boolean>
    val descriptionRequiredError: MutableLiveData<Boolean>
    val dataState: MutableLiveData<SavedListViewModel.ViewState>
    val closeEvent: MutableLiveData<Boolean>
    fun save(name: String?, description: String?, shareWithColleague: Boolean)
    /** Whether the list is to be shared, which decides whether a description is required. */
    fun updateShared(shared: Boolean)
    fun validateNameLength(length: Int)
    fun validateDescriptionLength(length: Int)
    val nameLengthError: MutableLiveData<String?>
    val descriptionLengthError: MutableLiveData<String?>
}
