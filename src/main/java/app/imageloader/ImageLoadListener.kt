/*
 * Turns two optional callbacks into a Glide RequestListener: a failed load calls onError, a
 * finished load passes the drawable to onSuccess, and neither callback changes what Glide does
 * with the target.
 */
package app.imageloader

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(
    private val onError: (() -> Unit)? = null,
    private val onSuccess: ((Drawable) -> Unit)? = null
): RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        onError?.invoke()
        // Returning false lets Glide carry on as usual and put the error image or the loaded image
        // on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onSuccess?.invoke(resource)
        return false
    }
}
