/*
 * Callback that reads the AcceptRejectParcel stored under its class name in the fragment's
 * arguments and passes it to the view model's render. It throws if the arguments or key are
 * missing, or if the stored parcel is another type.
 */
package acceptreject

import app.ui.state.ParcelableBase

class RenderParcelAction(private val fragment: AcceptRejectListingFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val key = AcceptRejectParcel::class.java.name
        val parcel = fragment.arguments?.takeIf { it.containsKey(key) }?.getParcelable<ParcelableBase?>(key)
            ?: throw IllegalStateException(
                "Parcel ${AcceptRejectParcel::class.java.name} not found in ${AcceptRejectListingFragment::class.java.name}"
            )
        viewModel.render(parcel as AcceptRejectParcel)
    }
}
