/*
 * Builds one Observable per permission, in input order. Granted permissions emit GRANTED at once;
 * the others get a PublishSubject registered in the gate and are asked for together in one system
 * request. The streams are then concatenated and gathered into a single list.
 */
package permission

import androidx.core.app.ActivityCompat
import com.norrovan.base.permissions.PermissionState
import io.reactivex.rxjava3.internal.operators.observable.ObservableConcatMap
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.internal.util.ErrorMode
import io.reactivex.rxjava3.internal.functions.ObjectHelper

// Requests the permissions that aren't granted yet and collects the state of each one
class PermissionPrefetcher(val gate: PermissionGate, val permissions: Array<String>) :
  Function1<Any, Observable<List<Permission>>> {
  override fun invoke(cause: Any): Observable<List<Permission>> {
    val toRequest = ArrayList<String>()
    val observables = permissions.map { p ->
      if (gate.isPermissionGranted(p)) {
        Observable.just(Permission(p, PermissionState.GRANTED))
      } else {
        // Not granted yet: request it and wait for its result
        toRequest.add(p)
        val result = PublishSubject.create<Permission>()
        // Rationale is read before requestPermissions runs, so it records the state from before
        // this prompt.
        gate.shouldShowRationale[p] = gate.activity.shouldShowRequestPermissionRationale(p)
        gate.pendingResults[p] = result
        result
      }
    }
    if (toRequest.isNotEmpty()) {
      ActivityCompat.requestPermissions(gate.activity, toRequest.toTypedArray(), 43)
    }

    val prefetch = Observable.bufferSize()
    ObjectHelper.verifyPositive(prefetch, "prefetch")
    // Concatenation subscribes to each stream only after the previous one completes, so the list
    // order matches the permissions array.
    val concatenated = ObservableConcatMap(ObservableFromIterable(observables), { it }, prefetch, ErrorMode.IMMEDIATE)
    ObjectHelper.verifyPositive(16, "capacityHint")
    // toList emits nothing until every stream completes, so each pending subject must be completed
    // once it delivers its result.
    return concatenated.toList(16).toObservable()
  }
}
