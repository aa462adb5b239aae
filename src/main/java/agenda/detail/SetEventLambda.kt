/*
 * No-argument callback that loads the captured parcel into the fragment's view model when invoked.
 */
package agenda.detail

import kotlin.jvm.internal.Lambda

class SetEventLambda(fragment: TalteTixDetailFragment, parcel: TalteTixDetailParcel) : Lambda<Unit>(0), Function0<Unit> {
    val fragment = fragment
    val parcel = parcel

    override fun invoke() {
        fragment.viewModel.load(parcel)

    }
}
