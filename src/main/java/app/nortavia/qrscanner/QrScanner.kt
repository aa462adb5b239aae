/*
 * Scanned codes go in through qrScanned, and results come out as action events or as dialog
 * triples holding a text and two callbacks.
 */
package app.nortavia.qrscanner

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.SharedFlow

/**
 * Manages actions made by badge scan
 */
interface QrScanner: ScopedTaskRunner {
    val actionEvents: SharedFlow<QrScannerViewModel.Event>
    val dialogEvents: SharedFlow<Triple<String, () -> Unit, () -> Unit>>

    fun qrScanned(scannedCode: String)

    fun resetScanState()
}
