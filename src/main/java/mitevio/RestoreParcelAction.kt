/*
 * Reads the TalteTixSearchParcel stored in the fragment arguments under that class's name and
 * starts the view model session with it. Missing arguments, a missing key or a null value all
 * throw IllegalStateException before showSession runs.
 */
package mitevio

import app.ui.state.ParcelableBase

class RestoreParcelAction(private val fragment: MiteVioFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        val miteVioViewModel = fragment.viewModel
        val name = TalteTixSearchParcel::class.java.name
        val bundle = fragment.arguments
        var parcel: ParcelableBase? = null
        if (bundle != null && bundle.containsKey(name)) {
            parcel = fragment.requireArguments().getParcelable(name)
        }
        if (parcel == null) {
            throw IllegalStateException("Parcel " + TalteTixSearchParcel::class.java.name + " not found in " + MiteVioFragment::class.java.name)
        }
        miteVioViewModel.showSession(parcel as TalteTixSearchParcel)
    }
}
