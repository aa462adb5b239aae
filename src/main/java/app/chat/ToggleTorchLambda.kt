/*
 * Callback that flips the view's torchOn flag, restyles the flashlight icon, and passes the new
 * flag to bvScanner.setTorch.
 */
package app.chat

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import beyondordinary.events.mobile.possible.R
import com.norrovan.base.qrscanner.PradarshanQrScannerView
import kotlin.jvm.internal.Lambda

class ToggleTorchLambda(private val view: PradarshanQrScannerView) : Lambda<Unit>(1), (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        // Branches on the state before the flip: if it was on, updateTint runs; if off, the icon
        // gets a white background and a black filter.
        if (view.torchOn) {
            view.updateTint()
        } else {
            val binding = view.binding
            binding.ivFlashLight.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(view.resources, R.color.white, null)
            )
            val tintColor = ContextCompat.getColor(view.context, R.color.black)
            binding.ivFlashLight.setColorFilter(tintColor)
        }

        // The flip comes after styling, so the branch above reads the old state.
        view.torchOn = !view.torchOn
        view.binding.bvScanner.setTorch(view.torchOn)
    }
}
