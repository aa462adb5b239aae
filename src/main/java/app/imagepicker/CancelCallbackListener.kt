/*
 * When the dialog is cancelled, tells the callback that no image source was chosen by passing
 * null.
 */
package app.imagepicker

import android.content.DialogInterface

class CancelCallbackListener(private val callback: PhotoPickCallback) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        callback.onImageSourcePicked(null)
    }
}
