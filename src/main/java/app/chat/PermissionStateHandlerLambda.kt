/*
 * Callback that hides clQRScanner and shows clRequestPermission when any permission in its list is
 * not GRANTED.
 */
package app.chat

import app.ui.listeners.hide
import app.ui.listeners.show
import com.norrovan.base.permissions.PermissionState
import com.norrovan.base.qrscanner.PradarshanQrScannerView
import permission.Permission
import kotlin.jvm.internal.Lambda

class PermissionStateHandlerLambda(private val view: PradarshanQrScannerView) : Lambda<Unit>(1), (List<Permission>) -> Unit {
    override fun invoke(p1: List<Permission>) {
        p1.forEach {
            // An empty or all-granted list leaves both views unchanged.
            if (it.state != PermissionState.GRANTED) {
                view.binding.clQRScanner.hide()
                view.binding.clRequestPermission.show()
            }
        }
    }
}
