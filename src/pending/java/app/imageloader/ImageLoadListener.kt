package app.imageloader

import android.graphics.drawable.Drawable
import n6.i_2

/**
 * Forwards failure and success to optional callbacks; a null callback turns that event into a
 * no-op.
 */
class ImageLoadListener(
    private val onError: (() -> Unit)? = null,
    private val onSuccess: ((Drawable) -> Unit)? = null
): m6.g_2<Drawable> {
    override fun f(
        e: w5.r_2?,
        model: Any?,
        target: i_2,
        isFirstResource: Boolean
    ) {
        onError?.invoke()
    }

    override fun j(
        resource: Drawable,
        model: Any,
        target: i_2,
        dataSource: u5.a_2,
        isFirstResource: Boolean
    ) {
        onSuccess?.invoke(resource)
    }
}
