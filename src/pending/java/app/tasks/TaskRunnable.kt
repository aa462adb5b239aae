/*
 * Runs one of several deferred actions on two untyped arguments bound at construction, with an
 * integer kind choosing the action. Callers must pair each kind with matching argument types,
 * because run casts them without checks. Actions include scheduling a profile install task,
 * queuing a camera preview request, filling a sponsor bottom sheet, evicting a session cache entry
 * and hiding a sheet view.
 */
package app.tasks

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.recyclerview.widget.RecyclerView
import app.attendees.ui.ListScrollListener
import app.ui.listeners.ViewVisibility
import app.ui.binding3.MediaItemBinding
import beyondordinary.events.mobile.possible.R
import camera.CameraController
import camera.PreviewCallback
import camera.PreviewRequest
import app.imageloader.ImageLoader
import com.lannelio.fplan.FplanView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textview.MaterialTextView
import startup.ProfileInstallTask
import java.util.Random
import sheets.SheetFragmentHelper
import pagination.ui.InfiniteScrollListener
import sponsor.SponsorDetails
import sponsor.SponsorDetailsFragment
import sessions.SessionCache

/**
 * Runnable that performs one of several deferred actions, chosen by [kind], on the two bound arguments.
 */
class TaskRunnable(@JvmField val first: Any, @JvmField val kind: Int, @JvmField val second: Any) : Runnable {
    override fun run() {
        // Each branch casts first and second to fixed types, so a pair that does not match its
        // kind throws ClassCastException when run, not when the runnable is built.
        when (kind) {
            0 -> {
                val appContext2 = first as ProfileInstallerInitializer
                val context2 = second as Context
                val tag = Build.VERSION.SDK_INT
                // From SDK 28 an asynchronous main-looper handler is created through the library
                // helper. Older versions fall back to a plain Handler, so the task runs on the
                // main thread either way.
                val handler = if (tag >= 28) {
                    ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Base delay of 5 s plus up to 1 s of random jitter
                val timeoutMs = Random().nextInt(1000.coerceAtLeast(1)) + 5000.toLong()
                // The delay lies between 5000 and 5999 ms, since nextInt(1000) yields 0 to 999.
                // The bound is kept positive because nextInt rejects bounds below 1.
                handler.postDelayed(ProfileInstallTask(context2, 1), timeoutMs)
            }
            1 -> FplanView.q(first as FplanView, second as String)
            2 -> {
                val controller = first as CameraController
                val previewCallback = second as PreviewCallback
                // A closed controller gets no request: the branch logs and returns before anything
                // reaches the worker queue.
                if (!controller.isOpen) {
                    Log.d("e", "Camera is closed, not requesting preview")
                    return
                }
                controller.worker.enqueue(PreviewRequest(controller, previewCallback))
            }
            3 -> ((first as MediaItemBinding).recyclerView as RecyclerView).h(second as ListScrollListener)
            4 -> {
                val fragment = first as SponsorDetailsFragment
                val sponsor = second as SponsorDetails
                // The sheet is looked up by id under the root view of what n1 returns.
                val sheet = fragment.n1().rootView.findViewById<View>(R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(sheet)
                // The layout params must be CoordinatorLayout params or the cast fails. The height
                // is 93% of the screen height, truncated: a 2000 px display gives 1860 px, and the
                // same value is then handed to the behavior.
                val lp = sheet.layoutParams as CoordinatorLayout.LayoutParams
                lp.height = (sheet.context
                    .resources.displayMetrics.heightPixels * 0.93).toInt()
                behavior.F(lp.height)

                (fragment.getBinding11().content.tvTitle as MaterialTextView).text = sponsor.name

                // Each optional sponsor text follows one rule: null or empty hides its views, and
                // anything else sets the text and shows them. The location goes into tvTagline.
                val location = sponsor.location
                if (!location.isNullOrEmpty()) {
                    (fragment.getBinding11().content.tvTagline as MaterialTextView).text = location
                    ViewVisibility.show(fragment.getBinding11().content.tvTagline as MaterialTextView)
                } else {
                    ViewVisibility.hide(fragment.getBinding11().content.tvTagline as MaterialTextView)
                }

                // The tagline goes into tvLocationDesc, and ivLocation and view3 are shown or
                // hidden with it.
                val tagline = sponsor.tagline
                if (!tagline.isNullOrEmpty()) {
                    fragment.getBinding11().content.tvLocationDesc.text = tagline
                    ViewVisibility.show(fragment.getBinding11().content.tvLocationDesc)
                    ViewVisibility.show(fragment.getBinding11().content.ivLocation)
                    ViewVisibility.show(fragment.getBinding11().content.view3)
                } else {
                    ViewVisibility.hide(fragment.getBinding11().content.tvLocationDesc)
                    ViewVisibility.hide(fragment.getBinding11().content.ivLocation)
                    ViewVisibility.hide(fragment.getBinding11().content.view3)
                }

                // The description goes into tvLevelDesc, with ivStar and view2 toggled alongside
                // it.
                val description = sponsor.description
                if (!description.isNullOrEmpty()) {
                    fragment.getBinding11().content.tvLevelDesc.text = description
                    ViewVisibility.show(fragment.getBinding11().content.tvLevelDesc)
                    ViewVisibility.show(fragment.getBinding11().content.ivStar)
                    ViewVisibility.show(fragment.getBinding11().content.view2)
                } else {
                    ViewVisibility.hide(fragment.getBinding11().content.tvLevelDesc)
                    ViewVisibility.hide(fragment.getBinding11().content.ivStar)
                    ViewVisibility.hide(fragment.getBinding11().content.view2)
                }

                // The image source is sponsor.level and the target is ivSponsor, with the same
                // drawable resource given in both resource slots.
                ImageLoader.load(
                    ImageLoader.ImageLoadRequest2(
                        fragment.m1(), sponsor.level, -1,
                        fragment.getBinding11().content.ivSponsor as ImageView, R.drawable.ic_selection_org, R.drawable.ic_selection_org,
                        false, null, null
                    ), null, 6
                )
            }
            5 -> (first as RecyclerView).h(second as InfiniteScrollListener)
            6 -> {
                val cache = first as SessionCache
                val session = second
                // Holding cache.lock makes the lookup and the removal one step for other code that
                // locks it. A missing key, or an entry that is not Removable, leaves the map
                // unchanged.
                synchronized(cache.lock) {
                    val entry = cache.entries[session]
                    if (entry != null && entry is SessionCache.SessionEntry.Removable) {
                        cache.entries.remove(session)
                    }
                }
            }
            7 -> {
                val helper = first as SheetFragmentHelper
                val view = second as View
                // The owner's flag is set before the view is hidden. GONE also frees the view's
                // layout space.
                helper.owner.sheetShown = true
                view.visibility = View.GONE
            }
            else -> {
                // Any kind outside 0 to 7 treats first as a one-argument function, calls it with
                // second and discards the result.
                @Suppress("UNCHECKED_CAST")
                (first as (Any?) -> Any?).invoke(second)
            }
        }
    }
}
