/*
 * Hides the scanner layout and shows the permission request layout as soon as any listed
 * permission is not granted; a list that is empty or fully granted leaves both layouts untouched.
 */
package app.nortavia.qrscanner

import com.norrovan.base.permissions.PermissionState
import permission.Permission
import app.ui.listeners.ViewVisibility

/**
 * Handles permission state changes and toggles scanner/permission request views.
 */
class PermissionStateHandler(
    val scanner: QrScannerFragment
) : Function1<List<Permission>, Unit> {
    override fun invoke(permissions: List<Permission>) {
        permissions.forEach { permission ->
            if (permission.state != PermissionState.GRANTED) {
                ViewVisibility.hide(scanner.binding.clQRScanner)
                ViewVisibility.show(scanner.binding.clRequestPermission)
            }
        }
    }
}
