/*
 * Wraps an activity for runtime permission checks and holds maps that PermissionPrefetcher fills
 * on each request: a subject awaiting each permission's result, and its rationale flag. The
 * transformer emits true only when every requested permission comes back GRANTED.
 */
package permission

import android.content.pm.PackageManager
import app.ui.BaseActivity
import androidx.core.content.ContextCompat
import com.norrovan.base.permissions.PermissionState
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.subjects.PublishSubject

class PermissionGate constructor(
  val activity: BaseActivity) {

  /**
   * These maps are keyed by permission name, so a later request for the same name replaces the
   * earlier entry.
   */
  val pendingResults = LinkedHashMap<String, PublishSubject<Permission>>()
  val shouldShowRationale = LinkedHashMap<String, Boolean>()

  fun isPermissionGranted(permission: String) =
    ContextCompat.checkSelfPermission(activity, permission) ==
      PackageManager.PERMISSION_GRANTED

  /** Requests [permission] for each upstream item and emits whether it is granted afterwards. */
  fun prefetchPermissionFlow(permission: String) = ObservableTransformer<Any, Boolean> { upstream ->
    upstream.flatMap { PermissionPrefetcher(this, arrayOf(permission)).invoke(it) }
      .map { results -> results.all { it.state == PermissionState.GRANTED } }
  }
}
