package app.nortavia.qrscanner

/**
 * Starts scanning again and reports true to the holder's permission result callback.
 */
class ScannerCallbackAction(
    val scanner: QrScannerFragment,
    val parcel: QrScannerParcel
) : Function0<Unit> {
    override fun invoke() {
        // Restarts scanning before reporting, and always reports true; a null callback is skipped.
        scanner.startScanning()
        parcel.callback.onPermissionResult?.invoke(true)
    }
}
