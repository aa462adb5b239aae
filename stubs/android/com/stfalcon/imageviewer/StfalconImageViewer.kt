// Stand-in for the StfalconImageViewer library (com.github.stfalcon-studio:StfalconImageViewer),
// which no registry here serves: a full-screen dialog that shows the first image through the given
// loader, with the overlay view drawn over it. Only the members the app calls.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.stfalcon.imageviewer.loader.ImageLoader

class StfalconImageViewer<T> private constructor(private val dialog: Dialog) {

    fun close() = dialog.dismiss()

    class Builder<T>(
        private val context: Context,
        private val images: List<T>,
        private val imageLoader: ImageLoader<T>,
    ) {
        private var overlayView: View? = null
        private var hiddenStatusBar = true

        fun withOverlayView(view: View?): Builder<T> = apply { overlayView = view }

        fun withHiddenStatusBar(value: Boolean): Builder<T> = apply { hiddenStatusBar = value }

        fun show(): StfalconImageViewer<T> {
            val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
            // This is a plain ImageView, so unlike the library's viewer there is no pinch-zoom and
            // no swipe-to-dismiss.
            val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            root.addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            overlayView?.let { overlay ->
                (overlay.parent as? ViewGroup)?.removeView(overlay)
                root.addView(overlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            images.firstOrNull()?.let { imageLoader.loadImage(imageView, it) }
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            dialog.setContentView(root)
            if (!hiddenStatusBar) dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            dialog.show()
            return StfalconImageViewer(dialog)
        }
    }
}
