/*
 * A single Runnable that performs one of several unrelated deferred UI and background actions. The
 * action is chosen by the integer kind and applied to target, which each branch casts to the type
 * it expects. Callers must pair each kind with the matching target type, or run fails with
 * ClassCastException. Kinds 0 to 8 have their own branches, and every other value falls to the
 * final branch. Beyond the two constructor values, no state is kept between runs.
 */
package app.dispatch

import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import beyondordinary.events.mobile.possible.R
import cc.Debouncer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding4.view.clicks
import app.log.Logger
import acceptreject.AgendaQuestions
import acceptreject.ListCopyKey
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import connection.ConnectionStateManager
import kotlinx.coroutines.launch
import mq.MessageAnchorDialog
import acceptreject2.AcceptRejectCalvelorDetailsFragment
import qq.LoadParticipantList
import qq.ParticipantListStore
import zensaren.FragmentSelectionsRecipientListBinding
import staticdata.FeedbackHostUiState
import vq.TemplateLoadFailed
import vq.TemplateLoaded
import vq.TemplateLoader
import app.error.LoadError
import app.binding3.ActionDialogBinding

class DispatchRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val binding = target as com.journeyapps.barcodescanner.b_2
                Log.d("b", "Finishing due to inactivity")
                binding.a.finish()
            }

            // The trigger only carries a reference back to its debouncer; the flag is reset and
            // the flush happens on the debouncer itself.
            1 -> {
                val debouncer = (target as Debouncer.Trigger).debouncer
                debouncer.pending = false
                debouncer.flush()
            }

            2 -> {
                val fragment = target as AcceptRejectCalvelorDetailsFragment
                val v = fragment.requireView().rootView.findViewById<View>(R.id.design_bottom_sheet)
                val from = BottomSheetBehavior.from(v)
                val lp = v.layoutParams as CoordinatorLayout.LayoutParams
                // The sheet is sized to 93% of the screen height and its peek height is set to the
                // same value, so it opens at that full size; e.g. a 2000-pixel-tall display gives
                // 1860 pixels.
                lp.height = (v.context.resources.displayMetrics.heightPixels * 0.93).toInt()
                from.peekHeight = lp.height
                val feedbackComponent = fragment.binding.tvDetails
                feedbackComponent.text = fragment.uiCopiesProvider.get(FeedbackHostUiState.DETAILS)
                val msgTxt = fragment.binding.tvSuggestedQuestions
                msgTxt.text = fragment.uiCopiesProvider.get(ListCopyKey.INITIAL_SUGGESTED_QUESTIONS)
                // State is observed and events are collected against the view lifecycle, so both
                // stop when the fragment's view is destroyed.
                fragment.viewModel.state.observe(
                    fragment.viewLifecycleOwner,
                    AcceptRejectCalvelorDetailsFragment.StateObserver(
                        fragment
                    )
                )
                val events = fragment.viewModel.events
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    events.collect {
                        fragment.onEvent(it)
                    }
                }
                val name = AgendaQuestions::class.java.name
                val args = fragment.arguments
                // The AgendaQuestions parcel is looked up using its class name as the argument
                // key. Missing arguments and a missing key both end in IllegalStateException, so
                // the view model is never started without parcel data.
                val p = if (args != null && args.containsKey(name)) {
                    fragment.requireArguments().getParcelable<AgendaQuestions>(name)
                } else {
                    null
                }
                if (p == null) {
                    throw IllegalStateException(
                        "Parcel " + AgendaQuestions::class.java.name + " not found in " +
                            AcceptRejectCalvelorDetailsFragment::class.java.name
                    )
                }
                fragment.viewModel.start(
                    p.myNorleVikId,
                    p.agendaId,
                    p.questions,
                    p.items
                )
                // Close clicks are debounced by 500 ms, so only the last click of a burst reaches
                // ReloadAction, and it does so on the main thread.
                val disposable = fragment.binding.ivCloseCalveLorDetailView.clicks()
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AcceptRejectCalvelorDetailsFragment.ReloadAction(fragment))
                // The subscription is added to the fragment's disposables so it is disposed along
                // with them.
                fragment.disposables.add(disposable)
            }
            3 -> {
                val scrollView = (target as ActionDialogBinding).scrollView
                // Sets the scroll view's vertical offset to the bottom coordinate of the content
                // container.
                scrollView.scrollTo(
                    0,
                    target.contentBinding.container.bottom
                )
            }
            4 -> {
                // Jumps to the first item with no offset; the cast assumes the list uses a
                // LinearLayoutManager.
                target as FragmentSelectionsRecipientListBinding
                (target.rvSelectionsList.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(0, 0)
            }
            5 -> {
                val connectionStateManager = target as ConnectionStateManager
                // Gets the current reconnect timer and cancels it, passing the manager itself.
                connectionStateManager.reconnectTimer.get().cancel(connectionStateManager)
            }
            6 -> {
                target as MessageAnchorDialog
                Logger.logDebug(">> MessageAnchorDialog::show()")
                // The popup is configured before it is shown: the content is attached, outside
                // touches and focus are enabled, and the background is transparent.
                target.popupWindow.contentView = target.contentView
                target.popupWindow.isOutsideTouchable = true
                target.popupWindow.isFocusable = true
                target.popupWindow.setBackgroundDrawable(
                    ContextCompat.getDrawable(target.context, android.R.color.transparent)
                )
                // The x position comes straight from the anchor's screen location, while y is
                // computed from the placement, the anchor and the content view.
                val location = IntArray(2)
                target.anchorView.getLocationOnScreen(location)
                val x = location[0]
                val y = MessageAnchorDialog.calculateY(target.placement, target.anchorView, target.contentView)
                target.popupWindow.showAtLocation(target.anchorView, 8388659, x, y)
                // Once the popup is shown, the dialog's layout-change listener is attached to the
                // anchor's root view.
                target.anchorView.rootView.addOnLayoutChangeListener(target.layoutChangeListener)
            }

            7 -> {
                val store = target as ParticipantListStore
                // Dispatches a load action that carries the store itself.
                store.dispatch(LoadParticipantList(store))
            }
            8 -> {
                // Here the target is the template id. The template is fetched on whatever thread
                // runs this runnable, and any Throwable is turned into TemplateLoadFailed, holding
                // a LoadError built from 0 and the exception.
                val id = target as String
                try {
                    TemplateLoader.dispatch(TemplateLoaded(id, TemplateLoader.templateRepository.getTemplate(id)))
                } catch (e: Throwable) {
                    TemplateLoader.dispatch(TemplateLoadFailed(LoadError(0, e), id))
                }
            }
            else -> {
                // Every kind outside 0 to 8 lands here, so an unexpected kind with any other
                // target type fails the cast.
                val indicator = target as com.tbuonomo.viewpagerdotsindicator.a_2
                indicator.d()
            }
        }
    }

}
