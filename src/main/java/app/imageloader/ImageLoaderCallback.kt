/*
 * Sets how far Glide scales a decoded image, using the system display metrics. Sources narrower
 * than the screen width divided by scaledDensity scale by scaledDensity. Sources narrower than the
 * requested width stretch to it, and the rest fit the requested box.
 */
package app.imageloader

import android.content.res.Resources
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

class ImageLoaderCallback : DownsampleStrategy() {

    override fun getScaleFactor(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): Float {

        val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity
        // With 1080 px and scaledDensity 3.0 this is 360, so a 300 px source scales by 3.0. A 500
        // px source with a requested width of 800 gets 800 / 500 = 1.6.
        val deviceWidth = Resources.getSystem().displayMetrics.widthPixels / scaledDensity

        return when {
            sourceWidth < deviceWidth -> scaledDensity
            sourceWidth < requestedWidth -> requestedWidth / sourceWidth.toFloat()
            else -> DownsampleStrategy.FIT_CENTER.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight)
        }

    }

    override fun getSampleSizeRounding(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): DownsampleStrategy.SampleSizeRounding = DownsampleStrategy.SampleSizeRounding.QUALITY
}
