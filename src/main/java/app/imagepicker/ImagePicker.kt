package app.imagepicker

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

/** Where the picked image comes from. */
enum class ImageSource { CAMERA, GALLERY }

/** Told which source the user chose in the source dialog. */
fun interface PhotoPickCallback {
    fun onImageSourcePicked(source: ImageSource?)
}

/**
 * Starts the camera or the gallery for [fragment]; the picked image comes back in the fragment's
 * onActivityResult (request code [REQUEST_CODE]), where the caller resizes it to [maxWidth] x
 * [maxHeight] and [maxSize] bytes.
 */
class ImagePicker(private val fragment: Fragment) {
    var provider: ImageSource = ImageSource.GALLERY
    var maxWidth: Int = 0
    var maxHeight: Int = 0
    var keepRatio: Boolean = false
    var maxSize: Long = 0L

    @Suppress("DEPRECATION")
    fun start() {
        val intent = when (provider) {
            ImageSource.CAMERA -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            ImageSource.GALLERY -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        fragment.startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 2404
    }
}
