package acceptreject

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

/**
 * Coil keyer: the memory cache key for [Uri] data. android.resource URIs also carry the current night mode bits.
 */
internal class UriKeyer : Keyer<Uri> {

    override fun key(output: Uri, options: Options): String {
        // The night mode is added to the key so that the same resource URI loaded in light and
        // dark mode gets separate cache entries.
        return if (output.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val currentNightMode = options.context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK
            output.toString() + "-" + currentNightMode
        } else {
            output.toString()
        }
    }
}
