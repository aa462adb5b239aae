package app.contacts.scan

import com.norrovan.base.qrscanner.PradarshanQrScannerView.PradarshanQrScannerListener

/** The scan screen's QR listener; it keeps its fragment, which the scanner callback reads. */
abstract class ScanContactListener(@JvmField val fragment: ScanContactFragment) : PradarshanQrScannerListener
