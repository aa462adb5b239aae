/*
 * Runs one of several posted actions chosen by an integer tag, casting target and arg to the types
 * that branch needs, so a mismatched pair throws ClassCastException. Tag 0 runs a task and then
 * releases its holder, and tags 1, 3 and 4 pass results to callbacks. Tag 5 wires up a speaker
 * bottom sheet, tag 6 moves a pager and its indicator, and tag 7 hands a service error to the
 * connection manager's current state. Every other tag is treated as a wait timeout on a latch.
 */
package app.tasks2

import acceptreject.CallbackDispatcherB
import acceptreject.ClickActionWrapper3
import dashboard.LifecycleCollectJob
import agenda.detail.NextClickListener
import agenda.detail.PageChangeListener
import agenda.detail.PrevClickListener
import agenda.detail.RefreshAction
import agenda.detail.SpeakerListBottomSheet
import agenda.detail.StateCollector
import agenda5.ScaffoldBinding
import android.graphics.Typeface
import android.view.View
import android.webkit.ValueCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import app.di.ClickActionWrapper5
import app.error.ServiceException
import app.log.Logger
import app.profile.view.ViewPagerViewHolder
import app.ui.state.ParcelableBase
import app.ui2.setWidth
import app.util.wrap.FutureWaiter
import app.utils.DisposableExtensions
import beyondordinary.events.mobile.possible.R
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior
import com.lannelio.fplan.FplanView
import com.lannelio.fplan.models.Booth
import connection.ConnectionStateManager
import taltetix.detail.viewmodel.SpeakersView
import androidx.core.content.res.ResourcesCompat as FontResolver
import kotlinx.coroutines.launch
import observers.ConsumerObserver
import pager.PagerSheetSync
import functions.RxFunctions
import io.reactivex.rxjava3.schedulers.Schedulers
import speaker.model.SpeakerInfoList
import viewclicks.ViewClicks
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.TimeUnit

// Runs one of several posted actions, selected by tag.
class DispatchRunnable(val target: Any?, val tag: Int, val arg: Any?) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                val releasable = target as TaskQueue.Releasable
                val runnable = arg as Runnable
                // release() sits in finally so the releasable is freed even when the runnable
                // throws, and the exception still propagates.
                try {
                    runnable.run()
                } finally {
                    releasable.release()
                }
            }
            // Hands the resolved Typeface to the font callback.
            1 -> (target as FontResolver.Callback).invoke(arg as Typeface)
            3 -> FplanView.m(target as FplanView, arg as ValueCallback<Array<Booth>>)
            4 -> FplanView.i(target as ValueCallback<Array<Booth>>, arg as Array<Booth>)
            5 -> {
                val binding = target as ScaffoldBinding
                val fragment = arg as SpeakerListBottomSheet

                // Walks up the parent chain and returns the first view whose CoordinatorLayout
                // params hold a ViewPagerBottomSheetBehavior, or null.
                fun findCoordinatorAnchor(view: View): View? {
                    var p: View? = view
                    while (p != null) {
                        val lp = p.layoutParams
                        if (lp is CoordinatorLayout.LayoutParams && lp.a is ViewPagerBottomSheetBehavior<*>) return p
                        // A parent that is not a View ends the search with null.
                        p = p.parent as? View ?: return null
                    }
                    return null
                }

                val vp = binding.viewPager as ViewPager
                val sheetRoot = findCoordinatorAnchor(vp)
                // PagerSheetSync is attached only when such an ancestor exists.
                sheetRoot?.let {
                    vp.b(PagerSheetSync(vp, it))
                }
                val v = fragment.n1().rootView.findViewById<View>(R.id.design_bottom_sheet)
                val b = ViewPagerBottomSheetBehavior.w<View>(v)

                val lp = v.layoutParams as CoordinatorLayout.LayoutParams
                val metrics = v.context.resources.displayMetrics
                // The sheet takes 93 percent of the display height, truncated, so a 2000 px screen
                // gives 1860 px, and the same value goes to the behavior.
                val desiredHeightPx = (metrics.heightPixels * 0.93).toInt()
                lp.height = desiredHeightPx

                b.h = true
                b.x(desiredHeightPx)


                val vm: SpeakersView = fragment.pageListenerLazy.value
                val flow = vm.state

                // StateCollector receives each state from the view model's flow, and it is
                // launched from the scope that DisposableExtensions builds from fragment.A0().
                val collectAction = StateCollector(binding, fragment)
                DisposableExtensions
                    .lifecycleScopeOf(fragment.A0())
                    .launch {
                        LifecycleCollectJob(flow, fragment, collectAction).invoke(this)
                    }
                val nextButton = binding.ivRightIndication as AppCompatImageView
                val unit = TimeUnit.MILLISECONDS
                // Each button emits at most one click per 500 ms, handled on the main thread, and
                // every subscription is added to fragment.disposables.
                val nextClicks = ViewClicks.of(nextButton).throttle(500L, unit).observeOn(Schedulers.mainThread())
                val disposable =
                    ConsumerObserver(ClickActionWrapper3(13, NextClickListener(binding)), RxFunctions.defaultOnError)
                nextClicks.subscribe(disposable)
                DisposableExtensions.addDisposable(fragment.disposables, disposable)
                val prevButton = binding.ivLeftIndication as AppCompatImageView
                val prevClicks = ViewClicks.of(prevButton).throttle(500L, unit).observeOn(Schedulers.mainThread())
                val disposable2 =
                    ConsumerObserver(CallbackDispatcherB(20, PrevClickListener(binding)), RxFunctions.defaultOnError)
                prevClicks.subscribe(disposable2)
                fragment.disposables.add(disposable2)
                vp.b(PageChangeListener(fragment))

                val imageView = binding.ivBack as AppCompatImageView
                val backClicks = ViewClicks.of(imageView).throttle(500L, unit).observeOn(Schedulers.mainThread())
                val disposable3 =
                    ConsumerObserver(ClickActionWrapper5(10, RefreshAction(fragment)), RxFunctions.defaultOnError)
                backClicks.subscribe(disposable3)
                fragment.disposables.add(disposable3)

                // The list is read only when fragment.C holds the class-name key; otherwise it is
                // null.
                val speakerList: SpeakerInfoList? =
                    SpeakerInfoList::class.java.name.let { key ->
                        if (fragment.C?.containsKey(key) == true)
                            fragment.i1().getParcelable<ParcelableBase>(key) as SpeakerInfoList?
                        else null
                    }

                // A missing list throws, but only after the listeners and subscriptions above are
                // already attached.
                if (speakerList == null) {
                    throw IllegalStateException("Parcel ${SpeakerInfoList::class.java.name} not found in ${SpeakerListBottomSheet::class.java.name}")
                }
                // Hands the list to the view model, which fills in speakers only when it has none
                // yet.
                vm.requestSpeakersIfEmpty(speakerList)
            }
            6 -> {
                val selectedIndex = target as Int?
                val viewHolder = arg as ViewPagerViewHolder
                // A null index leaves both pager and indicator untouched.
                if (selectedIndex != null) {
                    val binding = viewHolder.binding
                    binding.pager.b(selectedIndex, false)
                    val idx = selectedIndex
                    val indicator = binding.indicator
                    // The indicator is updated only when indicator.D is set: every view in
                    // indicator.x gets width indicator.A truncated to Int, and then the selected
                    // position is applied.
                    if (indicator.D != null) {
                        indicator.f()
                        indicator.e()
                        for (view in indicator.x) {
                            view.setWidth(indicator.A.toInt())
                        }
                        indicator.g()
                        indicator.setSelectedPosition(idx)
                    }
                }
            }
            7 -> {
                val manager = target as ConnectionStateManager
                val e = arg as ServiceException
                // The error goes to whichever state currentState holds when this runs, with the
                // manager passed along.
                manager.currentState.get().onError(manager, e)
            }
            else -> {
                val ifaceLock = target as FutureWaiter
                val isTimeout = arg as AtomicBoolean
                // Logs the latch count, clears done and counts the latch down once.
                Logger.logDebug("++ TimeoutLock::Timeout( count=" + ifaceLock.latch.count + ")")
                val content = ifaceLock.done
                // Read before countDown, so it shows whether a waiter was still pending.
                val newDeliverResult = ifaceLock.latch.count > 0
                content.set(false)
                // isTimeout becomes true only if it was false and the count was above zero: a
                // count of 1 gives true and then drops to 0, and a count of 0 leaves isTimeout as
                // it was.
                isTimeout.compareAndSet(false, newDeliverResult)
                ifaceLock.latch.countDown()
            }
        }
    }
}
