package mapper

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.map.Mapper
import java.io.File
import util.isSpecialUri

class UriToFileMapper : Mapper<Any, Any> {
    override fun map(o: Any, task: Options): Any? {
        val data: Uri = o as Uri
        val file: File? = null

        if (isSpecialUri(data)) {
            return null
        }

        val scheme: String? = data.scheme
        // A null scheme passes, so a bare absolute path such as /x/y.png reaches the checks below.
        if (scheme != null && scheme != ContentResolver.SCHEME_FILE) {
            return file
        }

        val path: String = data.path ?: ""
        if (path.isEmpty() || path[0] != '/') {
            return file
        }

        // A path of just "/" has no segments and so yields null.
        val segment: String? = data.pathSegments.lastOrNull()
        if (segment != null) {
            val file: File? =
                if (data.scheme == ContentResolver.SCHEME_FILE)
                    data.getPath()?.let { File(it) }
                else
                    File(data.toString())

            return file
        }
        return file
    }
}
