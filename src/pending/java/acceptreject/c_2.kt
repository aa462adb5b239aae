package acceptreject

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import l5.l_2

/**
 * Cache key for [Uri] data. android.resource URIs also carry the current night mode bits.
 */
internal class c_2 : b_2 {

    override fun a(output: Any, options: l_2): String {
        output as Uri

        // The night mode is added to the key so that the same resource URI loaded in light and
        // dark mode gets separate cache entries.
        return if (output.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val currentNightMode = options.a_6.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK
            output.toString() + "-" + currentNightMode
        } else {
            output.toString()
        }
    }
}
