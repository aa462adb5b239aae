package app.profilephoto

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Listener for an image load started from the bottom sheet; success and failure both end the same
 * way, so the sheet never stays open waiting.
 */
class DrawableLoadListener(private val bottomsheet: ProfilePhotoOptionsBottomsheet):RequestListener<Drawable>{
    // Image is ready: close the progress dialog and the sheet
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Safe-call: the dialog may never have been shown, in which case only the sheet closes.
        bottomsheet.progressDialog?.dismiss()
        bottomsheet.dismissSheet()
        return false
    }
    // Image load failed: close the progress dialog and the sheet as well
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        bottomsheet.progressDialog?.dismiss()
        bottomsheet.dismissSheet()
        return false
    }
}
