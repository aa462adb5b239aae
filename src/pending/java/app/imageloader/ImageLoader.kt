package app.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import beyondordinary.events.mobile.possible.R
import com.bumptech.glide.c_2
import m6.h_2
import n6.i_2

/**
 * Both helpers are single shared instances that every request reuses.
 */
object ImageLoader {

    private val scaleStrategy = ImageLoaderCallback()
    private val transformation = NoChangeTransformation()

    fun loadHeroImage(request: HeroImageLoaderConfig) {
        // The background is set on the view itself, so the grey shows behind whatever the request
        // draws.
        val backgroundColor = c3.a_2.d_2.a(
            request.context,
            R.color.grey_104
        )
        request.imageView.setBackgroundColor(backgroundColor)
        val shimmerBuilder = com.facebook.shimmer.a_2.c_2()
        shimmerBuilder.a_6.d = c3.a_2.d_2.a(
            request.context,
            R.color.grey_104
        )
        // Example: base 0xFF123456 with current value 0x80ABCDEF gives 0x80123456.
        val baseColor = c3.a_2.d_2.a(
            request.context,
            R.color.grey_104
        )
        // Takes the color channels of the new color and keeps the current alpha
        shimmerBuilder.a_6.e = (baseColor and 0xffffff) or (shimmerBuilder.a_6.e and 0xffffff.inv())
        val timedBuilder = shimmerBuilder
            .d(1.0f)
            .e(1300L)
        timedBuilder.a_6.m = 0.0f
        val shimmer = timedBuilder
            .f(0.95f)
            .a()

        val placeHolder = z6.b_2().apply {
            b(shimmer)
        }

        val imageRequestManager = c_2.c(request.context).f(request.context) as ImageRequestManager

        var options = h_2()
        // -1 means no fallback. The Hero config defaults to a real drawable, so this applies
        // unless the caller passes -1.
        if (request.fallback != -1) {
            options = options.j(request.fallback)
        }

        options = options.G(transformation)
            .x(placeHolder)

        // Monitors are reentrant, so taking the same lock twice on one thread does not block.
        synchronized(imageRequestManager) {
            synchronized(imageRequestManager) {
                imageRequestManager.w(options)
            }
        }

        imageRequestManager
            .y(request.url)
            .Y(scaleStrategy)
            .X(ImageLoadListener())
            .O(request.imageView)
    }

    /**
     * An imageResId of -1 loads from url; any other id loads that resource and ignores url. Null
     * callbacks are skipped.
     */
    fun loadImage(
        request: ImageLoaderConfig,
        onSuccess: ((Drawable) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {

        val imageRequestManager = c_2.c(request.context).f(request.context) as ImageRequestManager

        var options = h_2()

        // Every -1 id or null drawable counts as unset. An id and a drawable may both be given,
        // and both are applied.
        if (request.placeHolder != -1) {
            options = options.w(request.placeHolder)
        }
        if (request.fallback != -1) {
            options = options.j(request.fallback)
        }

        if (request.placeHolderDrawable != null) {
            options = options.x(request.placeHolderDrawable)
        }

        if (request.fallbackDrawable != null) {
            options = options.k(request.fallbackDrawable)
        }

        if (request.isCircular) {
            // Built on first circular request and reused by later ones.
            if (h_2.Y == null) {
                h_2.Y = h_2().e().b()
            }
            options = options.a(h_2.Y)
        }

        // Width and height are passed on as given, with no check for zero or negative values.
        if (request.override != null) {
            options = options.v(
                request.override.width,
                request.override.height
            )
        }
        synchronized(imageRequestManager) {
            synchronized(imageRequestManager) {
                imageRequestManager.w(options)
            }
        }

        val targetView = request.imageView

        when (val imageResId = request.imageResId) {
            -1 -> {
                imageRequestManager
                    .y(request.url)
                    .X(object : m6.g_2<Drawable> {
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
                    })
                    .O(targetView)
            }
            else -> {
                imageRequestManager
                    .n()
                    .S(imageResId)
                    .X(object : m6.g_2<Drawable> {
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
                    })
                    .O(targetView)
            }
        }

    }

    class SizeOverride(
        val width: Int,
        val height: Int
    )

    data class HeroImageLoaderConfig(
        val context: Context,
        val url: String?,
        val imageView: ImageView,
        val backgroundColor: Int = R.color.grey_96,
        val placeHolder: Int = R.drawable.ic_image_placeholder,
        val fallback: Int = R.drawable.ic_image_placeholder,
    )

    /**
     * -1 and null mark optional fields as unset. Set url or imageResId, because imageResId wins
     * when it is not -1.
     */
    data class ImageLoaderConfig(
        val context: Context,
        val url: String? = null,
        val imageResId: Int = -1,
        val imageView: ImageView,
        val placeHolder: Int = -1,
        val fallback: Int = -1,
        val isCircular: Boolean = false,
        val placeHolderDrawable: Drawable? = null,
        val fallbackDrawable: Drawable? = null,
        val override: SizeOverride? = null
    )

}
