/*
 * Closes the image viewer on a close tap; a null viewer makes this a no-op.
 */
package form.fields

import com.stfalcon.imageviewer.StfalconImageViewer

internal class ImageViewerCloseHandler(
    val uploadResult: StfalconImageViewer<String>?,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        uploadResult?.close()
    }
}
