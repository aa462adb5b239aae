package app.pdf

import java.io.File

/**
 * Pairs a File with a name and a kilobyte size that may be null. As a data class, it compares by
 * all three values.
 */
data class PdfFileMeta(val name: String, val sizeKb: Int?, val file: File) {

}
