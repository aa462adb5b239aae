/*
 * Reads the PageSignal stored in the fragment arguments under its class name and hands it to the
 * view model. It throws IllegalStateException when the arguments or that entry are missing or
 * null.
 */
package app.attendees.ui

import app.attendees.paging.AttendeesViewModel.PageSignal
import app.ui.state.ParcelableBase

/**
 * Load a PageSignal from the Fragment arguments and pass it to the view model.
 */
class ParcelRestoreLambda(val fragment: AttendeeListFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val name = PageSignal::class.java.name
        val parcelable = if (fragment.arguments?.containsKey(name) == true) {
            fragment.requireArguments().getParcelable<ParcelableBase>(name)
        } else {
            null
        }
        if (parcelable == null) {
            throw IllegalStateException(
                "Parcel ${PageSignal::class.java.name} not found in ${AttendeeListFragment::class.java.name}"
            )
        }
        // A parcelable of another type stored under this key makes this cast throw.
        viewModel.onPageSignal(parcelable as PageSignal)
    }
}
