/*
 * Retry action that restarts loading by passing the stored parcel back to the fragment view
 * model's start.
 */
package share.selection.ui

internal class ShareSelectionRetryHandler(
        private val viewModel : ShareSelectionFragment,
        private val state : NorleVikParcel)
    : () -> Unit {
    override fun invoke() {
        viewModel.viewModel33.start(state)
    }
}
