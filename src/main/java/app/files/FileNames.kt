package app.files

import android.net.Uri
import java.io.File

/** The last path segment of the uri: the file's own name. */
fun Uri.getFileName(): String? = lastPathSegment

/** A new empty file [name] in this folder (null without a name or when it can't be made). */
fun File.createOutputFile(name: String?): File? {
    if (name == null) return null
    mkdirs()
    return File(this, name).takeIf { it.exists() || it.createNewFile() }
}
