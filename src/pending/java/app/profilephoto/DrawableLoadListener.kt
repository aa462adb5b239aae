package app.profilephoto

import android.graphics.drawable.Drawable
import m6.g_2
import n6.i_2
import u5.a_2
import app.loader.r_2

/**
 * Listener for an image load started from the bottom sheet; success and failure both end the same
 * way, so the sheet never stays open waiting.
 */
class DrawableLoadListener(private val bottomsheet: ProfilePhotoOptionsBottomsheet):g_2<Drawable>{
    // Image is ready: close the progress dialog and the sheet
    override fun j(
        resource: Drawable?,
        model: Any?,
        target: i_2<*>?,
        dataSource: a_2?,
        isFirstResource: Boolean
    ) {
        // Safe-call: the dialog may never have been shown, in which case only the sheet closes.
        bottomsheet.progressDialog?.dismiss()
        bottomsheet.dismissSheet()
    }
    // Image load failed: close the progress dialog and the sheet as well
    override fun f(
        e: r_2?,
        model: Any?,
        target: i_2<*>?,
        isFirstResource: Boolean
    ) {
        bottomsheet.progressDialog?.dismiss()
        bottomsheet.dismissSheet()
    }
}
