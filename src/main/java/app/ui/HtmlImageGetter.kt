package app.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import androidx.core.content.ContextCompat
import beyondordinary.events.mobile.possible.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HtmlImageGetter(
    private val scope: CoroutineScope,
    private val resources: Resources,
    private val glide: RequestManager,
    private val htmlTextView: TextView,
    private val width: Int,
    private val height: Int,
    private val errorDrawableResId: Int,
    private val circular: Boolean,
    private val placeholderDrawable: Drawable?,
) : Html.ImageGetter {
    /**
     * BitmapDrawable wrapper that forwards draw() to [drawable],
     * so the shown image can be swapped after it has loaded.
     */
    class DelegatingBitmapDrawable(
        resources: Resources,
        bitmap: Bitmap?,
    ) : BitmapDrawable(resources, bitmap) {
        /**
         * The real image — placeholder first, Glide image later.
         */
        var drawable: Drawable? = null

        /**
         * Draws nothing until a child drawable is set.
         */
        override fun draw(canvas: Canvas) {
            // Actual drawing happens in this child drawable
            drawable?.draw(canvas)
        }
    }

    override fun getDrawable(url: String): Drawable {
        // 1. Create wrapper container drawable
        val result = DelegatingBitmapDrawable(resources, null)

        // 2. Acquire placeholder OR error drawable
        val placeholder =
            if (url == "placeholder" && placeholderDrawable != null) {
                // The supplied placeholder is used only for the literal "placeholder" URL; every
                // other URL starts with the error drawable.
                placeholderDrawable
            } else {
                // Fails with a NullPointerException if the error resource cannot be loaded.
                ContextCompat.getDrawable(htmlTextView.context, R.drawable.bg_image_getter_error)!!
            }

        // 3. Set placeholder bounds
        placeholder.setBounds(0, 0, width, height)
        result.drawable = placeholder
        // The wrapper needs bounds too or the TextView lays it out with zero size.
        result.setBounds(0, 0, width, height)

        // 4. Ensure TextView draws wrapper
        htmlTextView.text = htmlTextView.text

        val transform =
            when {
                circular -> CircleCrop()
                else -> RoundedCorners(errorDrawableResId)
            }
        // 5. Load the bitmap on a background thread; failures are ignored
        scope.launch(Dispatchers.IO) {
            // Any load failure is swallowed, so the error drawable or placeholder stays shown.
            runCatching {
                val bmp =
                    glide
                        .asBitmap()
                        .apply(
                            RequestOptions().override(
                                width,
                                height,
                            ),
                        ).load(url)
                        .transform(
                            FitCenter(),
                            transform,
                        ).submit()
                        .get()

                // 6. Replace the shown drawable
                val drawable = BitmapDrawable(resources, bmp)
                drawable.setBounds(0, 0, width, height)
                result.drawable = drawable
                result.setBounds(0, 0, width, height)

                // 7. Re-set the TextView's text on the main thread so it redraws
                withContext(Dispatchers.Main.immediate) {
                    // Setting text must happen on the main thread; immediate avoids a redispatch
                    // when already there.
                    htmlTextView.text = htmlTextView.text
                }
            }
        }

        // Return the wrapper; its drawable is replaced once the image has loaded
        return result
    }
}
