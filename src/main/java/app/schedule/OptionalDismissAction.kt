/*
 * Closes the image viewer when invoked, and does nothing if no viewer was given.
 */
package app.schedule

class OptionalDismissAction(
    private val messageHolder: com.stfalcon.imageviewer.StfalconImageViewer<String>?
): Function1<Unit, Unit> {

    override fun invoke(input: Unit) {

        // close the image viewer
        messageHolder?.close()
    }
}
