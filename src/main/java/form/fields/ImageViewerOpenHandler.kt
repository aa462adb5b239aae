/*
 * Shows an uploaded receipt full screen in the image viewer library. It uses an inflated overlay
 * with a close button, and does nothing if the element has no receipt data yet. The close button's
 * throttled clicks are wired to ImageViewerCloseHandler with the viewer just shown. That
 * subscription goes into the form's shared disposable.
 */
package form.fields

import android.view.LayoutInflater
import com.jakewharton.rxbinding4.view.clicks
import com.stfalcon.imageviewer.StfalconImageViewer
import app.form.ReceiptElement
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import loaders.UrlImageLoader
import app.binding2.ImageOverlayBinding

internal class ImageViewerOpenHandler(
    private val element: ReceiptElement,
    private val fragment: UploadElementView,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        element.getReceiptElementData().receiptData?.let { data ->
            val overlayViewBinding = ImageOverlayBinding.inflate(
                LayoutInflater.from(fragment.context),
                fragment,
            )
            // The viewer gets a single-item list, so only the current receipt URL can be paged to.
            val viewData: List<String> = listOf(data.url)
            // Image Loader
            val viewLoader = UrlImageLoader()
            // Viewer
            val viewer = StfalconImageViewer.Builder<String>(fragment.hostContext, viewData, viewLoader)
                .withOverlayView(overlayViewBinding.root)
                .withHiddenStatusBar(false)
                .show()
            // The viewer is shown before this subscription, and each call adds one more
            // subscription to the shared disposable.
            fragment.formBuilderContract.disposable += overlayViewBinding.
                ivCloseImageView.
                clicks().
                throttleFirst(500, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(ImageViewerCloseHandler(viewer))
        }
    }
}
