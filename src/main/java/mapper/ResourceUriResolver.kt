package mapper

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options
import coil.map.Mapper

class ResourceUriResolver : Mapper<Any, Any> {
    override fun map(o: Any, task: Options): Any? {
        val data: Uri = o as Uri
        if (data.scheme != "android.resource" || data.authority.isNullOrBlank()) {
            return null
        }

        val listOfPathSegments: List<String> = data.pathSegments
        // The two segments are read as type then name, matching getIdentifier's name and type
        // arguments below.
        if (listOfPathSegments.size != 2) {
            return null
        }

        val authority: String = data.authority ?: ""
        val resources: Resources = task.context.packageManager.getResourcesForApplication(authority)
        val resourcesId: Int = resources.getIdentifier(listOfPathSegments[1], listOfPathSegments[0], authority)
        // getIdentifier returns 0 when no such resource exists, so a well-formed URI naming a
        // missing resource throws rather than returning null.
        if (resourcesId == 0) {
            throw IllegalStateException("Invalid android.resource URI: $data")
        }
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resourcesId".toUri()
    }
}
