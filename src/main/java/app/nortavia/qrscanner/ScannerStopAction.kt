package app.nortavia.qrscanner

/**
 * Runs the third action of the given triple, then starts scanning again.
 */
class ScannerStopAction(
    val wrapped: Triple<String, () -> Unit, () -> Unit>,
    val scanner: QrScannerFragment
) : Function0<Unit> {
    override fun invoke() {
        // Scanning restarts even after the third action runs, so the scanner is live again.
        wrapped.third.invoke()
        scanner.startScanning()
    }
}
