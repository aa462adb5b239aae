package app.profilephoto

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide

/**
 * The image cache of the photo options: the app shows photos through Glide, which keys its caches
 * by the photo's address but clears them only as a whole, so evicting an address clears the disk
 * and memory caches. Called off the main thread (disk there, memory posted to the main thread).
 */
class ProfileImageCache(private val context: Context) {
    fun evict(url: String) {
        val glide = Glide.get(context)
        glide.clearDiskCache()
        Handler(Looper.getMainLooper()).post { glide.clearMemory() }
    }
}
