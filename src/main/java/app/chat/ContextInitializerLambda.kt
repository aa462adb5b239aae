/*
 * Callback that ignores its Unit argument and passes the scanner view's context to
 * openAppSettings.
 */
package app.chat

import com.norrovan.base.qrscanner.PradarshanQrScannerView
import app.ui.listeners.openAppSettings
import kotlin.jvm.internal.Lambda

class ContextInitializerLambda(private val view: PradarshanQrScannerView) : Lambda<Unit>(1), (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        openAppSettings(view.context)
    }
}
