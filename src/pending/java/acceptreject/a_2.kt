package acceptreject

import java.io.File
import l5.l_2

/**
 * Cache key for [File] data: the path, optionally followed by the last-modified time.
 */
internal class a_2(val a: Boolean) : b_2 {
    override fun a(output: Any, options: l_2): String {
        // The cast throws ClassCastException if a non-File value is passed in.
        output as File

        return if (a) output.path + ':' + output.lastModified() else output.path
    }
}
