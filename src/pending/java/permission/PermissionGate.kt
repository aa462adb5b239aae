package permission

import android.content.pm.PackageManager
import app.ui.BaseActivity
import androidx.core.content.ContextCompat as ColorCompatHolder
import io.reactivex.rxjava3.subjects.PublishSubject as ResultSubject

class PermissionGate constructor(
  val activity: BaseActivity) {

  /**
   * Insertion-ordered maps keyed by permission name, filled by PermissionPrefetcher before it
   * requests permissions.
   */
  val pendingResults = LinkedHashMap<String, ResultSubject<Permission>>()
  val shouldShowRationale = LinkedHashMap<String, Boolean>()

  /**
   * True only when the platform reports PERMISSION_GRANTED for this activity.
   */
  fun isPermissionGranted(permission: String) =
    ColorCompatHolder.checkSelfPermission(activity, permission) ==
      PackageManager.PERMISSION_GRANTED
}
