package loaders

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.stfalcon.imageviewer.loader.ImageLoader

/**
 * Loads an image viewer's picture from its URL.
 */
class UrlImageLoader : ImageLoader<String> {
    override fun loadImage(imageView: ImageView, image: String) {
        Glide.with(imageView).load(image).into(imageView)
    }
}
