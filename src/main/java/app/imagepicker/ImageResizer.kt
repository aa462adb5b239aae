/*
 * Shrinks an image file to fit within a maximum width and height while keeping its aspect ratio,
 * and writes the result to a path. decodeScaled reads the bounds first, picks target dimensions
 * and a power-of-two sample size, and decodes the reduced bitmap. It then draws that bitmap scaled
 * onto a new ARGB_8888 bitmap of the target size. saveResized creates the missing parent folders,
 * compresses the result at quality 100 and returns a File for the path.
 */
package app.imagepicker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageResizer {

    @Throws(IOException::class)
    fun saveResized(
        file: File, maxWidth: Float, maxHeight: Float, compressFormat: Bitmap.CompressFormat, path: String
    ): File {
        val parentFile = File(path).parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(path)
            decodeScaled(file, maxWidth, maxHeight)?.compress(compressFormat, 100, fos)
        } finally {
            // The finally block flushes and closes the stream even when decoding or compressing
            // throws.
            fos?.flush()
            fos?.close()
        }
        return File(path)
    }

    @Throws(IOException::class)
    fun decodeScaled(file: File, dstWidth: Float, dstHeight: Float): Bitmap? {

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var bmp = BitmapFactory.decodeFile(file.absolutePath, options)

        val actualHeight = options.outHeight
        val actualWidth = options.outWidth


        var width = actualWidth
        var height = actualHeight

        val imgRatio = width / height.toFloat()
        val maxRatio = dstWidth / dstHeight


        // Example: a 4000x3000 image with limits 1000x1000 has imgRatio 1.33, above maxRatio 1.0,
        // so height becomes 1000/4000*3000 = 750 and width becomes 1000. Images already within
        // both limits keep their own size.
        if (height > dstHeight || width > dstWidth) {
            if (imgRatio < maxRatio) {
                width = (dstHeight / height * width).toInt()
                height = dstHeight.toInt()
            } else if (imgRatio > maxRatio) {
                height = (dstWidth / width * height).toInt()
                width = dstWidth.toInt()
            } else {
                height = dstHeight.toInt()
                width = dstWidth.toInt()
            }
        }


        // Calculate inSampleSize

        options.inSampleSize = calculateInSampleSize(options, width, height)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false

        if (bmp != null) {
            val byteCount = (options.outWidth / options.inSampleSize) * (options.outHeight / options.inSampleSize)
            val bytesPerPixel = when (bmp.config) {
                Bitmap.Config.ARGB_8888 -> 4

                Bitmap.Config.RGB_565,
                Bitmap.Config.ARGB_4444 -> 2

                else -> 1
            }
            val bytes = byteCount * bytesPerPixel
            if (bytes <= bmp.allocationByteCount) {
                options.inMutable = true
                options.inBitmap = bmp
            }
        }

        // Gives the decoder a 16 KB scratch buffer to work in.
        options.inTempStorage = ByteArray(16 * 1024)

        try {
            bmp = BitmapFactory.decodeFile(file.absolutePath, options)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()

        }

        var scaledBitmap: Bitmap? = null
        try {
            scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }

        // Example: a 2000x1500 decode with a 1000x750 target gives ratios of 0.5. Drawn at (-500,
        // -375) and scaled about (500, 375), the bitmap covers exactly 0..1000 by 0..750.
        val ratioX = width / options.outWidth.toFloat()
        val ratioY = height / options.outHeight.toFloat()
        val middleX = width / 2.0f
        val middleY = height / 2.0f

        val scaleMatrix = Matrix()
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

        val canvas = Canvas(scaledBitmap!!)
        canvas.matrix = scaleMatrix
        canvas.drawBitmap(bmp!!, middleX - bmp.width / 2, middleY - bmp.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))

        // The decoded bitmap is recycled once drawn. The final createBitmap uses an identity
        // matrix and full bounds, so size and content stay the same.
        bmp.recycle()
        val matrix = Matrix()
        return Bitmap.createBitmap(
            scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true
        )
    }

    /**
     * Doubles the sample size while both halved source dimensions, divided by it, stay at or above
     * the request. Example: for a 4000x3000 source and a 1000x750 target, the halves are
     * 2000x1500. The checks at 1 and 2 pass and the check at 4 fails (375 < 750), so 4 is returned
     * and decoding yields 1000x750.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
