/*
 * Contract for the scan screen: it takes a decoded QR code, exposes a Boolean event stream and
 * opens contact details from notification data.
 */
package app.contacts.scan

import actionstate.ScopedTaskRunner
import com.norrovan.navigation.NotificationType
import kotlinx.coroutines.flow.SharedFlow

interface ScanContactView : ScopedTaskRunner {
    fun onQrDecoded(code: String)
    val events: SharedFlow<Boolean>
    fun showNotification(type: NotificationType, meta: Map<Any, Any?>)
}
