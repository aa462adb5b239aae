package mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import androidx.core.net.toUri
import coil.request.Options
import coil.map.Mapper

class ResourceIdToUriMapper : Mapper<Any, Any> {
    override fun map(o: Any, task: Options): Any? {
        val context: Context = task.context
        val resId: Int = (o as Number).toInt()
        try {
            // getResourceEntryName throws NotFoundException for unknown ids, caught below.
            val resourceName: String? = context.resources.getResourceEntryName(resId)
            if (resourceName == null) {
                return null
            }
        } catch (e: Resources.NotFoundException) {
            return null
        }
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId".toUri()
    }
}
