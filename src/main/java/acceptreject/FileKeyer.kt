package acceptreject

import java.io.File
import coil.key.Keyer
import coil.request.Options

/**
 * Coil keyer: the memory cache key for [File] data is the path, optionally followed by the
 * last-modified time.
 */
internal class FileKeyer(val addLastModified: Boolean) : Keyer<File> {
    override fun key(output: File, options: Options): String {
        return if (addLastModified) output.path + ':' + output.lastModified() else output.path
    }
}
