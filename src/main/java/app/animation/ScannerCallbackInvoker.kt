/*
 * Calls the view model's current scanner callback onRetry, if one is set.
 */
package app.animation

class ScannerCallbackInvoker(
    val presenter: ParticipantListViewModel,
) : () -> Unit {
    override fun invoke() {
        presenter.qrScannerCallback.onRetry?.invoke()
    }
}
