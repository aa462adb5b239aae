package scanner

/** Takes the text of each code the scanner decodes. */
fun interface ScanResultHandler {
    fun onScanResult(text: String)
}
