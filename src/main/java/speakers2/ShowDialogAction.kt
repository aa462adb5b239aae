/*
 * Hides the soft keyboard when the fragment has an activity, then shows the message as a snackbar.
 */
package speakers2

import app.ui.listeners.hideKeyboard

class ShowDialogAction(private val fragment: SpeakerListFragment) : (Int) -> Unit {
    override fun invoke(messageRes: Int) {
        fragment.activity?.hideKeyboard()
        fragment.viewModel.showSnackbar(messageRes)
    }
}
