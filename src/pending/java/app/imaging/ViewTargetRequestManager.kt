package app.imaging

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleObserver
import coil.request.ViewTargetRequestDelegate
import app.coroutine.c2_2
import app.coroutine.n0_2

class ViewTargetRequestManager (view: View) :
    View.OnAttachStateChangeListener  {

    var currentRequest: ViewTargetRequestHolder? = null
    var job: c2_2? = null
    /**
     * Set on attach and consumed by the next updateRequest, which then reuses the current holder.
     */
    var isAttached = false
    var requestDelegate: ViewTargetRequestDelegate? = null

    @Synchronized
    fun updateRequest (job: n0_2): ViewTargetRequestHolder {

        // Reuse the current request on the main thread after the view was re-attached.
        val current = currentRequest
        // Reuse happens only on the main thread after a re-attach. Resetting the flag limits each
        // attach to one reuse.
        if (current != null &&
            Looper.myLooper() == Looper.getMainLooper() && isAttached) {

            isAttached = false
            current.job = job
            return current
        }

        // Cancel any in progress work for the previous request.
        this.job?.q(null)
        this.job = null

        // Create a new request.
        return ViewTargetRequestHolder().also { it.job = job; currentRequest = it }
    }

    override fun onViewAttachedToWindow(v: View) {

        // Without a delegate, attaching leaves isAttached false.
        val delegate = requestDelegate ?: return
        isAttached = true
        delegate.x.a(delegate.y)

    }

    override fun onViewDetachedFromWindow(v: View) {

        // Unlike disposeViewTargetRequest, this keeps requestDelegate, so onViewAttachedToWindow
        // still finds it.
        requestDelegate?.run {
            // Cancel the job associated with this request.
            job.q(null)

            // Remove the target and the delegate from the lifecycle's observers.
            val target = this.target
            if (target is LifecycleObserver) lifecycle.removeObserver(target)
            lifecycle.removeObserver(this)
        }
    }
}
