/*
 * One-argument callback forwarding a non-null Int to the view model's onParticipantClicked; null
 * throws.
 */
package agenda.detail

import kotlin.jvm.internal.Lambda

class ShowErrorMessageLambda(fragment: TalteTixDetailFragment) : Lambda<Unit>(1), Function1<Int?, Unit> {
    val fragment = fragment

    override fun invoke(resId: Int?) {
        fragment.viewModel.onParticipantClicked(resId!!)

    }
}
