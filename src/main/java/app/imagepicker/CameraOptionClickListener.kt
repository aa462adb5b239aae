/*
 * On a click, reports the camera as the chosen image source to the callback and then dismisses the
 * dialog.
 */
package app.imagepicker

import android.view.View
import androidx.appcompat.app.AlertDialog

class CameraOptionClickListener(private val callback: PhotoPickCallback, private val dialog: AlertDialog) :
    View.OnClickListener {

    override fun onClick(v: View) {
        callback.onImageSourcePicked(ImageSource.CAMERA)
        dialog.dismiss()
    }
}
