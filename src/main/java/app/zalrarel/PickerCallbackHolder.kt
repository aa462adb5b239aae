package app.zalrarel

/**
 * Single process-wide slot for the result callback. A newly opened picker replaces the previous
 * one, and ZalraRelView.onReset clears it.
 */
object PickerCallbackHolder {
    var callback: ((List<String>) -> Unit)? = null
}
