package app.imagepicker

import android.graphics.Bitmap
import android.graphics.Matrix

/** Turns a decoded photo upright by the angle its EXIF orientation gives. */
object RotateUtil {
    fun rotateImage(bitmap: Bitmap, degree: Int): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degree.toFloat()) }, true)
}
