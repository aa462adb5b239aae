package app.imageloader

import android.content.res.Resources
import d6.n_2

class ImageLoaderCallback : n_2() {

    override fun b(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): Float {

        // Example: 1080 px at scaledDensity 2.75 gives deviceWidth of about 392.7, so a 300 px
        // source scales by 2.75.
        val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity
        val deviceWidth = Resources.getSystem().displayMetrics.widthPixels / scaledDensity

        return when {
            sourceWidth < deviceWidth -> scaledDensity
            // Example: a 400 px source for 800 requested scales by 2.0.
            sourceWidth < requestedWidth -> requestedWidth / sourceWidth.toFloat()
            else -> n_2.b.b(sourceWidth, sourceHeight, requestedWidth, requestedHeight)
        }

    }

    override fun a(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): n_2.g_2 = n_2.g_2.QUALITY
}
