/*
 * Callback that asks the fragment's view model to save the current availability.
 */
package app.availability

internal class EditAvailabilityViewModelOnSaveAction(private val fragment: EditAvailabilityFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.saveAvailability()
    }

}
