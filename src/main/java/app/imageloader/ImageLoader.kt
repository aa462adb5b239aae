/*
 * Loads images into ImageViews with Glide, turning request objects into RequestOptions. Every
 * entry point ends in loadHeroImage or loadImage. Each of these builds options, makes them the
 * default options of the RequestManager that Glide.with returns for the request's context, and
 * then starts a load into the view. Hero loads add a grey shimmer placeholder, the shared
 * downsample strategy and the no-op transformation. Plain loads add optional placeholder and error
 * images, circle crop, a fixed size, and success or error callbacks.
 */
package app.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import beyondordinary.events.mobile.possible.R
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable

object ImageLoader {

    /**
     * Only loadHeroImage uses this strategy and the transformation below; ImageLoaderCallback
     * shows how the scale factor is chosen.
     */
    private val scaleStrategy = ImageLoaderCallback()
    private val transformation = NoChangeTransformation()
    /**
     * Built on the first circular request and reused after that; it holds only circleCrop, and
     * autoClone makes any later change to it produce a copy rather than alter the cached object.
     */
    private var circleCropOptions: RequestOptions? = null

    /**
     * Paints the view grey, then loads request.url with the shimmer placeholder, the no-op
     * transformation and the shared downsample strategy, plus the error image from
     * request.fallback unless that is -1. It reports nothing back to the caller.
     */
    fun loadHeroImage(request: HeroImageLoaderConfig) {
        val backgroundColor = ContextCompat.getColor(
            request.context,
            R.color.grey_104
        )
        request.imageView.setBackgroundColor(backgroundColor)
        // Highlight and base use the same color resource, so the shimmer shows only as the change
        // between alpha 1.0 and 0.95.
        val shimmerBuilder = Shimmer.ColorHighlightBuilder()
        shimmerBuilder.setHighlightColor(ContextCompat.getColor(
            request.context,
            R.color.grey_104
        ))
        val baseColor = ContextCompat.getColor(
            request.context,
            R.color.grey_104
        )
        // Takes the color channels of the new color and keeps the current alpha
        shimmerBuilder.setBaseColor(baseColor)
        // setBaseAlpha runs after setBaseColor, so whatever alpha the builder held is replaced by
        // 1.0, a fully opaque base; each sweep lasts 1300 ms and has no tilt.
        val timedBuilder = shimmerBuilder
            .setBaseAlpha(1.0f)
            .setDuration(1300L)
        timedBuilder.setTilt(0.0f)
        val shimmer = timedBuilder
            .setHighlightAlpha(0.95f)
            .build()

        val placeHolder = ShimmerDrawable().apply {
            setShimmer(shimmer)
        }

        val imageRequestManager = Glide.with(request.context)

        var options = RequestOptions()
        if (request.fallback != -1) {
            options = options.error(request.fallback)
        }

        options = options.transform(transformation)
            .placeholder(placeHolder)

        // The options become the manager's defaults, so they apply to the load started just below
        // on that manager.
        synchronized(imageRequestManager) {
            synchronized(imageRequestManager) {
                imageRequestManager.setDefaultRequestOptions(options)
            }
        }

        imageRequestManager
            .load(request.url)
            .downsample(scaleStrategy)
            .listener(ImageLoadListener())
            .into(request.imageView)
    }

    /**
     * Builds options from the config and makes them the manager's defaults. It then loads
     * imageResId into the view when that is set, and url otherwise; onSuccess gets the drawable
     * and onError runs on failure.
     */
    fun loadImage(
        request: ImageLoaderConfig,
        onSuccess: ((Drawable) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {

        val imageRequestManager = Glide.with(request.context)

        var options = RequestOptions()

        if (request.placeHolder != -1) {
            options = options.placeholder(request.placeHolder)
        }
        if (request.fallback != -1) {
            options = options.error(request.fallback)
        }

        // This check comes after the resource ids. So when a placeholder id and
        // placeHolderDrawable are both set, the drawable replaces the id; the fallback pair below
        // works the same way.
        if (request.placeHolderDrawable != null) {
            options = options.placeholder(request.placeHolderDrawable)
        }

        if (request.fallbackDrawable != null) {
            options = options.error(request.fallbackDrawable)
        }

        if (request.isCircular) {
            if (circleCropOptions == null) {
                circleCropOptions = RequestOptions().circleCrop().autoClone()
            }
            // apply copies the circle crop into options and leaves the cached object unchanged.
            options = options.apply(circleCropOptions!!)
        }

        // Sizes the load to these width and height values instead of the view's measured size.
        if (request.override != null) {
            options = options.override(
                request.override.width,
                request.override.height
            )
        }
        synchronized(imageRequestManager) {
            synchronized(imageRequestManager) {
                imageRequestManager.setDefaultRequestOptions(options)
            }
        }

        val targetView = request.imageView

        // -1 means there is no resource id, so the url is loaded. Any other value is loaded as a
        // drawable resource, and the url is then ignored.
        when (val imageResId = request.imageResId) {
            -1 -> {
                imageRequestManager
                    .load(request.url)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            onError?.invoke()
                            // false keeps Glide's normal handling, so the error image still shows
                            // after onError runs.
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
                    })
                    .into(targetView)
            }
            else -> {
                imageRequestManager
                    .asDrawable()
                    .load(imageResId)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            onError?.invoke()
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
                    })
                    .into(targetView)
            }
        }

    }

    class SizeOverride(
        val width: Int,
        val height: Int
    )

    /**
     * Input to loadHeroImage; its fallback becomes the error image, and -1 turns the error image
     * off.
     */
    data class HeroImageLoaderConfig(
        val context: Context,
        val url: String?,
        val imageView: ImageView,
        val backgroundColor: Int = R.color.grey_96,
        val placeHolder: Int = R.drawable.ic_image_placeholder,
        val fallback: Int = R.drawable.ic_image_placeholder,
    )

    /** A plain load of [imageUrl] into [view]. */
    data class ImageLoadRequest<T : ImageView>(val context: Context, val imageUrl: String?, val view: T)

    /** A load with placeholder and error images (resources or drawables), circle crop and a fixed size. */
    data class ImageLoadRequest2(
        val context: Context,
        val imageUrl: String?,
        val imageResId: Int = -1,
        val target: ImageView,
        val loadingId: Int = -1,
        val errorId: Int = -1,
        val circle: Boolean = false,
        val placeHolder: Drawable? = null,
        val errorDrawable: Drawable? = null,
        val size: SizeOverride? = null,
    )

    /**
     * Fills only context, url and view, so this load has no placeholder, no error image, no
     * resource id and no callbacks.
     */
    fun <T : ImageView> load(request: ImageLoadRequest<T>) =
        loadImage(ImageLoaderConfig(context = request.context, url = request.imageUrl, imageView = request.view))

    /** [onLoaded] gets the loaded drawable, or null when the load failed. */
    fun load(request: ImageLoadRequest2, onLoaded: ((Drawable?) -> Unit)? = null) = loadImage(
        ImageLoaderConfig(
            request.context, request.imageUrl, request.imageResId, request.target, request.loadingId, request.errorId,
            request.circle, request.placeHolder, request.errorDrawable, request.size
        ),
        onLoaded?.let { callback -> { drawable: Drawable -> callback(drawable) } },
        onLoaded?.let { callback -> { callback(null) } },
    )

    /**
     * Same as load without a callback; drawables in the request still take effect through
     * placeHolderDrawable and fallbackDrawable.
     */
    fun loadWithDrawables(request: ImageLoadRequest2) = load(request)

    /**
     * -1 marks imageResId, placeHolder and fallback as unset. load with an ImageLoadRequest2 fills
     * this by position: loadingId becomes placeHolder, errorId becomes fallback, circle becomes
     * isCircular and size becomes override. Its onLoaded is wrapped as onSuccess with the drawable
     * and as onError with null, and both stay null when onLoaded is null.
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
