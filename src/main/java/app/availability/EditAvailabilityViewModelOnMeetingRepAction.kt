/*
 * Applies the meeting rep count typed into the fragment's input field to the view model, then
 * hides the field and clears it.
 */
package app.availability

import app.ui.listeners.gone

internal class EditAvailabilityViewModelOnMeetingRepAction(private val fragment: EditAvailabilityFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.setMeetingRepCountValue(fragment.binding.etMeetingRepCount.text.toString().toInt())
        fragment.binding.etMeetingRepCount.gone()
        fragment.binding.etMeetingRepCount.setText(null)
    }

}
