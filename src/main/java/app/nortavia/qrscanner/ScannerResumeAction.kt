package app.nortavia.qrscanner

/**
 * Starts scanning again on the scanner fragment.
 */
class ScannerResumeAction(
    val scanner: QrScannerFragment
) : Function0<Unit> {
    override fun invoke() {
        // Only resumes scanning; no callback is notified.
        scanner.startScanning()
    }
}
