/*
 * Watches a RecyclerView and calls onImpression once the list has children and some of it is
 * visible on screen. onGlobalLayout, and b when called with zero offsets, start the first schedule
 * with a 300 ms initial delay and set scheduled, so both return early afterwards. a restarts the
 * schedule when the state value is 0 and cancels it for any other state. startSchedule hops
 * through the lazily created ImageModel scheduler to call itself again with zero delay, then hands
 * the impression block to Runner.run. startSchedule and cancelSchedule lock the same monitor, the
 * tracker itself.
 */
package app.impression

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView
import concurrent.ImageModel
import java.util.concurrent.TimeUnit
import app.logging.Logger
import util.Runner

public class NotificationScrollImpressionTracker(
    recyclerView: PagerRecyclerView
) : RecyclerView.r_2(),
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set once the first layout pass or zero-offset call has started a schedule; onGlobalLayout
     * and b then return without doing anything.
     */
    @JvmField
    public var scheduled = false

    @JvmField
    public var impressionSent = false

    /**
     * Called when a schedule runs through; if null, the detection is logged and nothing else
     * happens.
     */
    @JvmField
    public var onImpression: (() -> Unit)? = null

    @JvmField
    public val recyclerView: RecyclerView = recyclerView

    /**
     * Milliseconds the scheduler waits before re-entering startSchedule(0L), for any positive
     * initialDelay passed in.
     */
    @JvmField
    public val delay = 500L

    /**
     * Created on first use by ImpressionTrackerFactory, so no ImageModel exists until a schedule
     * or cancel is first requested.
     */
    @JvmField
    public val scheduler: Lazy<ImageModel> = lazy(ImpressionTrackerFactory)

    /**
     * Ignores an empty list; state value 0 starts a delayed impression, any other value cancels
     * the pending one.
     */
    override fun a(newState: Int, recyclerView: RecyclerView) {
        if (recyclerView.childCount <= 0) {
            return
        }
        when (newState) {
            0 -> startSchedule(initialDelay = delay)
            else -> cancelSchedule()
        }
    }

    /**
     * Starts the first schedule only for a call with dx and dy both 0, a non-empty list and a
     * visible rectangle on screen; a non-zero offset leaves scheduled false.
     */
    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (scheduled) {
            return
        }
        if (recyclerView.childCount <= 0) {
            return
        }
        if (!recyclerView.getGlobalVisibleRect(Rect())) {
            return
        }
        if (dx == 0 && dy == 0) {
            startSchedule(initialDelay = 300L)
            scheduled = true
        }
    }

    /**
     * Two steps: a positive initialDelay queues startSchedule(0L) on the scheduler after delay ms
     * and returns; zero or less runs the impression block at once. For example startSchedule(300)
     * waits 500 ms, then logs and invokes onImpression.
     */
    @Synchronized
    public fun startSchedule(initialDelay: Long) {
        Logger.debug(">> NotificationScrollImpressionTracker::startSchedule(), initialDelay: $initialDelay")
        if (initialDelay > 0L) {
            scheduler.value.schedule(Runnable { startSchedule(0L) }, delay, TimeUnit.MILLISECONDS)
            return
        }
        Runner.run(this) {
            Logger.info(">> impression detected")
            onImpression?.invoke()
        }
    }

    /**
     * Holds the tracker's lock, the same monitor startSchedule uses, while cancelling whatever the
     * scheduler has pending.
     */
    private fun cancelSchedule() {
        synchronized(this) {
            Logger.debug(">> NotificationScrollImpressionTracker cancelSchedule()")
            scheduler.value.cancel()
        }
    }

    /**
     * One-shot: once it has started a schedule it unregisters itself from the view tree observer,
     * so later layouts don't trigger it again.
     */
    override fun onGlobalLayout() {
        if (scheduled) {
            return
        }
        if (recyclerView.childCount <= 0) {
            return
        }
        if (!recyclerView.getGlobalVisibleRect(Rect())) {
            return
        }
        startSchedule(initialDelay = 300L)
        scheduled = true
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
