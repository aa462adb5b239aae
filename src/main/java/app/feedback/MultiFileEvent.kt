/*
 * Taps emitted by MultiFileAdapter; each position indexes its list at tap time.
 */
package app.feedback

sealed interface MultiFileEvent {
    class FileClicked(val position: Int) : MultiFileEvent
    class RemoveClicked(val position: Int) : MultiFileEvent

    object AddPdfClicked : MultiFileEvent
}
