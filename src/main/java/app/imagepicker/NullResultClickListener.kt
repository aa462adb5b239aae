/*
 * On a press of any dialog button, whichever it is, reports a null image source to the callback.
 */
package app.imagepicker

import android.content.DialogInterface

class NullResultClickListener(private val callback: PhotoPickCallback) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        callback.onImageSourcePicked(null)
    }
}
