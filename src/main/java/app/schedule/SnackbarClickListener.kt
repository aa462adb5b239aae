/*
 * Handles a tap on the snackbar's action: it hides the binding's view, asks the view model to
 * refresh, and then dismisses the snackbar.
 */
package app.schedule

import android.view.View
import databinding.ScheduleDetailsBinding
import app.ui.listeners.hide
import com.google.android.material.snackbar.Snackbar

class SnackbarClickListener(
    private val snackbar: Snackbar,
    private val binding: ScheduleDetailsBinding,
    private val fragment: ScheduleDetailsFragment
) : View.OnClickListener {

    override fun onClick(v: View) {

        // hide the view
        binding.view.hide()

        // refresh
        fragment.viewModel.refresh()

        // dismiss snackbar
        snackbar.dismiss()
    }
}
