package acceptreject

import java.io.File
import coil.key.Keyer
import coil.request.Options

/**
 * Coil keyer: the memory cache key for [File] data is the path, optionally followed by the
 * last-modified time.
 */
internal class a_2(val a: Boolean) : Keyer<File> {
    override fun key(output: File, options: Options): String {
        return if (a) output.path + ':' + output.lastModified() else output.path
    }
}
