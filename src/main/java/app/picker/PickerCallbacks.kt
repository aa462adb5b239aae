/*
 * Singleton slots for picker callbacks; every PickerConfig points at this same object, so setting
 * a slot affects all configs.
 */
package app.picker

import app.pdf.PdfFileMeta

object PickerCallbacks {
    var resultCallback: ((mediaUri: String, thumbnailUri: String, mediaSizeBytes: Long) -> Unit)? =
        null

    var selectionCallback: ((PdfFileMeta) -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    var pendingAction: (() -> Unit)? = null

}
