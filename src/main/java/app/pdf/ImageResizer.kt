/*
 * Scales an image file to one size from a fixed ladder and writes the result into the app's
 * external DCIM directory, or into the internal files directory when external storage is
 * unavailable. The caller chooses the size by index. An index past the end of the ladder yields
 * null, as does a failure to create the output file. Decoding, scaling and compression are left to
 * saveResized.
 */
package app.pdf

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import app.files.createOutputFile
import app.files.getFileName
import app.imagepicker.ImageResizer.saveResized
import java.io.File
import java.io.IOException

@Throws(IOException::class)
fun resizeImage(context: Context, file: File, index: Int): File? {

    // Candidate output sizes, largest first; the index selects one.
    val resolutions = listOf(
        intArrayOf(2448, 3264),
        intArrayOf(2008, 3032),
        intArrayOf(1944, 2580),
        intArrayOf(1680, 2240),
        intArrayOf(1536, 2048),
        intArrayOf(1200, 1600),
        intArrayOf(1024, 1392),
        intArrayOf(960, 1280),
        intArrayOf(768, 1024),
        intArrayOf(600, 800),
        intArrayOf(480, 640),
        intArrayOf(240, 320),
        intArrayOf(120, 160),
        intArrayOf(60, 80),
        intArrayOf(30, 40)
    )

    // Indices 0 through 14 are valid, and 15 or more returns null without touching any file.
    if (index >= resolutions.size) {
        return null
    }

    // The first value of a pair goes in as the width target and the second as the height, so index
    // 4 gives targetW 1536 and targetH 2048.
    val targetW = resolutions[index][0]
    val targetH = resolutions[index][1]

    // PNG is kept only for paths ending in lowercase ".png". Any other ending, including ".PNG",
    // is written as JPEG.
    val format = if (file.absolutePath.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    val fileName = Uri.fromFile(file).getFileName()

    val targetDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM) ?: context.filesDir
    // The output file is created before resizing, so if creation fails the function returns null
    // and no work is done.
    val targetFile = targetDir.createOutputFile(fileName) ?: return null

    val resized = saveResized(
        file,
        targetW.toFloat(),
        targetH.toFloat(),
        format,
        targetFile.absolutePath
    )
    return resized
}
