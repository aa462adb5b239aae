package app.imaging

import androidx.lifecycle.LifecycleObserver

// Dispose the current target and lifecycle observers.
fun ViewTargetRequestManager.disposeViewTargetRequest() {
    requestDelegate?.run {
        // Cancel the job associated with this request.
        job.q(null)

        // Remove the target and the delegate from the lifecycle's observers.
        val target = this.target
        if (target is LifecycleObserver) lifecycle.removeObserver(target)
        lifecycle.removeObserver(this)
    }
    // Cleared even without a delegate, so a later attach returns early and does nothing.
    requestDelegate = null
}
