/*
 * Drives on-screen feedback for a stream of action states bound to a fragment: a blocking progress
 * dialog, its dismissal, and styled snackbars built from a string resource or plain text.
 * showState stores the fragment, feeds the state stream to a renderer on the main thread, and
 * hangs a teardown observer on each view lifecycle owner the fragment publishes. An optional
 * stream of hidden flags dismisses the dialogs when it emits true. Every UI method reaches the
 * fragment through requireFragment, so showState must run before them, and teardown clears the
 * fragment together with every subscription.
 */
package com.norrovan.core.platformutils.uiactionhelpers

import actionstate.ActionState
import actionstate.ActionStateRenderer
import actionstate.ActionStateView
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import staticdata.UiCopiesFormatter
import text.utils.dpToPx
import beyondordinary.events.mobile.possible.R

/**
 * The helper hands itself to the renderer it builds in showState, which is its only
 * ActionStateView override.
 */
class FragmentActionUiHelper : ActionStateView {

    /**
     * Written by showState, cleared by teardown, and read only through requireFragment.
     */
    var fragment: Fragment? = null
    /**
     * Built-in loader, created lazily by showLoadingDialog when no showLoadingAction is set and
     * reused until teardown nulls it.
     */
    private var dialog: Dialog? = null
    /**
     * Never filled by this class; whatever a caller stores here is dismissed when the fragment
     * reports hidden or its view is destroyed.
     */
    var hiddenDialog: Dialog? = null
    var view: View? = null
    /**
     * Owner whose lifecycle carries the teardown observer, kept so the observer can be moved off
     * it when a newer owner arrives.
     */
    private var viewLifecycleOwner: LifecycleOwner? = null
    /**
     * Replaced on each showState call that reaches the subscribe step, and disposed by teardown.
     */
    private var observableSubscription: Disposable? = null
    private var hiddenFragmentSubscription: Disposable? = null
    /**
     * Disposed and cleared by teardown, but never assigned inside this class.
     */
    var viewLifecycleSubscription: Disposable? = null
    /**
     * When non-null, showLoadingDialog only invokes this and never builds the dialog;
     * dismissLoadingAction does the same for dismissDialog, and the two are checked independently.
     */
    var showLoadingAction: (() -> Unit)? = null
    var dismissLoadingAction: (() -> Unit)? = null
    @JvmField
    var disposeAction: (() -> Unit)? = null

    /**
     * Teardown for the current view lifecycle. The dialogs are dismissed before their fields are
     * cleared, because afterwards nothing references them. Every field is then reset, so
     * requireFragment throws until showState is called again. Any exception is swallowed, and the
     * remaining steps after the throwing one are skipped.
     */
    private val viewLifeCycleObserver =  object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            try {
                dismissDialog()
                hiddenDialog?.dismiss()
                dialog = null
                hiddenDialog = null
                view = null
                fragment = null
                viewLifecycleOwner = null
                disposeAction = null
                // Disposing the state subscription stops further states from reaching the renderer
                // once the fragment reference is gone.
                observableSubscription?.dispose()
                viewLifecycleSubscription?.dispose()
                hiddenFragmentSubscription?.dispose()
                hiddenFragmentSubscription = null
                observableSubscription = null
                viewLifecycleSubscription = null
            } catch (e: Exception) {
                // Failures during teardown are ignored.
            }
        }
    }

    /**
     * Binds the helper to a fragment and starts reacting to action states and to hidden-state
     * changes. The fragment is stored first because both handlers resolve it through requireFragment.
     */
    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter?,
        observable: Observable<ActionState>,
        hiddenFragmentObservable: Observable<Boolean>?
    ) {
        // Stored ahead of the early return below, so even a call with a null uiCopiesProvider
        // makes requireFragment usable.
        this.fragment = fragment
        // Each state is rendered by ActionStateRenderer: loader, success snackbar or failure dialog.
        val renderer = ActionStateRenderer(this, uiCopiesProvider ?: return)
        // Disposing first keeps repeated showState calls from rendering each state twice.
        observableSubscription?.dispose()
        // observeOn puts every state on the Android main thread before the renderer touches views;
        // stream errors go to ON_ERROR_MISSING, which reports them through RxJavaPlugins instead
        // of handling them here.
        this.observableSubscription = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ renderer(it) }, Functions.ON_ERROR_MISSING)
        // Clears every observer registered on this LiveData with the fragment as owner, not just
        // this helper's, so repeated calls leave a single one.
        fragment.viewLifecycleOwnerLiveData.removeObservers(fragment)
        // On each newly published view owner, the teardown observer moves from the previous owner
        // to the new one, so only the current view's destruction runs teardown.
        val fragmentViewLifecycleObserver = Observer<LifecycleOwner> {
            viewLifecycleOwner?.lifecycle?.removeObserver(viewLifeCycleObserver)
            viewLifecycleOwner = it
            // addObserver replays events the lifecycle has already passed, but onDestroy runs only
            // when this view lifecycle reaches DESTROYED.
            it.lifecycle.addObserver(viewLifeCycleObserver)
        }

        // Owned by the fragment, this observer stays registered across view recreation and
        // teardown until the fragment is destroyed or a later showState clears it.
        fragment.viewLifecycleOwnerLiveData.observe(fragment, fragmentViewLifecycleObserver)

        hiddenFragmentSubscription?.dispose()
        // No observeOn here, so dismissals run on whichever thread the hidden stream emits on;
        // false values do nothing, and a null stream leaves the field null.
        this.hiddenFragmentSubscription = hiddenFragmentObservable?.subscribe({ isHidden ->
            if (isHidden) {
                hiddenDialog?.dismiss()
                dismissDialog()
            }
        }, Functions.ON_ERROR_MISSING)
    }

    /**
     * Either the caller's hook or the built-in dialog is dismissed, never both; with neither
     * present the call does nothing.
     */
    fun dismissDialog() {
        if (dismissLoadingAction != null) {
            dismissLoadingAction?.invoke()
        } else {
            dialog?.dismiss()
        }
    }

    /**
     * Throws IllegalArgumentException before showState has run or after teardown has cleared the
     * field.
     */
    fun requireFragment(): Fragment {
        return fragment ?: throw IllegalArgumentException("ActionUiHelper is not initialized properly")
    }

    fun showLoadingDialog() {
        if (showLoadingAction != null) {
            showLoadingAction?.invoke()
        } else {
            // Building only while dialog is null keeps one instance, so repeated calls reshow the
            // same dialog instead of stacking new ones.
            if(dialog == null) {
                val currentFragment = requireFragment()
                // requireFragment and requireContext both throw if the helper is unbound or the
                // fragment is detached, so this path works only while the fragment is attached.
                val builder = AlertDialog.Builder(currentFragment.requireContext()).apply {
                    // context is the builder's themed context, so the spinner matches the dialog
                    // theme; setCancelable(false) blocks back presses and outside taps, leaving
                    // closing to dismissDialog, the hidden stream or teardown.
                    setView(ProgressBar(context))
                    setCancelable(false)
                }
                dialog = builder.create()
                // A transparent window background leaves only the spinner visible instead of the
                // dialog's panel.
                dialog?.window?.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
            }
            // Calling show on an already visible dialog opens no second window, so repeated calls
            // keep a single loader on screen.
            dialog?.show()
        }
    }

        /**
         * The pair holds a string resource id and an optional single format argument; a null pair
         * shows nothing. With an argument the bar always attaches to the activity content view,
         * even for a bottom sheet; without one, a BottomSheetDialogFragment gets it on its own
         * dialog window.
         */
        fun showResourceSnackbar(resIdFormatPair: Pair<Int, Any?>?) {
            val helper = this
            val stringResource = resIdFormatPair
            if (stringResource == null) {
                return
            }
            if (stringResource.second != null) {
                // Null when the fragment has no activity or the window has no decor view yet; let
                // then skips everything and no bar appears.
                val rootView =
                    (helper.requireFragment().activity?.window?.decorView?.findViewById<View>(android.R.id.content))

                rootView?.let {
                    val text =
                        helper.requireFragment().getString(stringResource.first, stringResource.second!!)
                    // 3000 is a custom duration in milliseconds, about three seconds on screen.
                    val snackbar = Snackbar.make(it, text, 3000)
                    val snackbarView =
                        snackbar.view
                    val textView =
                        snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
                    textView.gravity = Gravity.CENTER_HORIZONTAL
                    // textAlignment CENTER governs horizontal alignment over gravity; both agree,
                    // so the text centers either way.
                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    // Up to five lines, with wrap_content width so short messages shrink the text
                    // area to fit.
                    textView.maxLines = 5
                    val textLayoutParams = textView.layoutParams
                    textLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    textView.layoutParams = textLayoutParams
                    // Horizontal padding is 20 raw pixels, not scaled by density; top and bottom
                    // keep their current values.
                    textView.setPadding(
                        20,
                        textView.paddingTop,
                        20,
                        textView.paddingBottom
                    )
                    textView.setTextColor(Color.WHITE)
                    textView.typeface = ResourcesCompat.getFont(
                        it.context,
                        R.font.medium
                    )

                    // The four checks are separate ifs, but none of the four parameter classes
                    // extends another, so at most one applies; params of any other type leave
                    // width and placement as the library set them.
                    if (snackbarView.layoutParams is FrameLayout.LayoutParams) {
                        val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        // or combines both gravity flags: centered horizontally and pinned to the
                        // parent's bottom.
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        snackbarView.layoutParams = params
                    }

                    // ConstraintLayout params have no gravity, so centering comes from tying start
                    // and end to the parent; constrainedWidth keeps the wrap_content width inside
                    // those constraints.
                    if (snackbarView.layoutParams is ConstraintLayout.LayoutParams) {
                        val params = snackbarView.layoutParams as ConstraintLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        params.constrainedWidth = true
                        snackbarView.layoutParams = params
                    }

                    // Ensure the proper width
                    if (snackbarView.layoutParams is LinearLayout.LayoutParams) {
                        val params = snackbarView.layoutParams as LinearLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        snackbarView.layoutParams = params
                    }

                    // Ensure the proper width
                    if (snackbarView.layoutParams is RelativeLayout.LayoutParams) {
                        // RelativeLayout params get only the width change, so the bar's horizontal
                        // position is left as the parent places it.
                        val params = snackbarView.layoutParams as RelativeLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        snackbarView.layoutParams = params
                    }

                    // The drawable replaces the snackbar's default background entirely.
                    val drawable = AppCompatResources.getDrawable(
                        it.context,
                        R.drawable.snackbar_success_toaster_bg
                    )

                    snackbarView.background = drawable
                    // Negative translationY draws the bar higher without changing layout; if
                    // dpToPx(40f) returned 120, the bar would sit 120 pixels above its laid-out
                    // spot.
                    snackbarView.translationY = -(dpToPx(40f))
                    snackbar.show()
                }
            } else {
                // The unformatted path picks the attach view by fragment type: a bottom sheet gets
                // the bar on its own dialog window rather than the activity's.
                if (helper.requireFragment() is BottomSheetDialogFragment) {
                    // dialog is null when the sheet has no dialog at that moment, and then no bar
                    // is shown.
                    val decorView =
                        (helper.requireFragment() as BottomSheetDialogFragment).dialog?.window?.decorView

                    decorView?.findViewById<View>(android.R.id.content)?.let {
                        // Only the id is passed, so the resource text is used as is, without
                        // formatting.
                        val text = helper.requireFragment().getString(stringResource.first)
                        // From here to show() the styling repeats the formatted branch step for
                        // step.
                        val snackbar = Snackbar.make(it, text, 3000)
                        val snackbarView =
                            snackbar.view
                        val textView =
                            snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
                        textView.gravity = Gravity.CENTER_HORIZONTAL
                        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        textView.maxLines = 5
                        val textLayoutParams = textView.layoutParams
                        textLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        textView.layoutParams = textLayoutParams
                        textView.setPadding(
                            20,
                            textView.paddingTop,
                            20,
                            textView.paddingBottom
                        )
                        textView.setTextColor(Color.WHITE)
                        textView.typeface = ResourcesCompat.getFont(
                            it.context,
                            R.font.medium
                        )

                        if (snackbarView.layoutParams is FrameLayout.LayoutParams) {
                            val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            snackbarView.layoutParams = params
                        }

                        if (snackbarView.layoutParams is ConstraintLayout.LayoutParams) {
                            val params = snackbarView.layoutParams as ConstraintLayout.LayoutParams
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            params.constrainedWidth = true
                            snackbarView.layoutParams = params
                        }

                        // Ensure the proper width
                        if (snackbarView.layoutParams is LinearLayout.LayoutParams) {
                            val params = snackbarView.layoutParams as LinearLayout.LayoutParams
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            snackbarView.layoutParams = params
                        }

                        // Ensure the proper width
                        if (snackbarView.layoutParams is RelativeLayout.LayoutParams) {
                            val params = snackbarView.layoutParams as RelativeLayout.LayoutParams
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                            snackbarView.layoutParams = params
                        }

                        val drawable = AppCompatResources.getDrawable(
                            it.context,
                            R.drawable.snackbar_success_toaster_bg
                        )

                        snackbarView.background = drawable
                        snackbarView.translationY = -(dpToPx(40f))
                        snackbar.show()
                    }
                } else {
                    (helper.requireFragment().activity?.window?.decorView?.findViewById<View>(android.R.id.content))?.let {
                        // Any other fragment type uses the activity content view, the same target
                        // as the formatted branch.
                        val text = helper.requireFragment().getString(stringResource.first)
                        val snackbar = Snackbar.make(it, text, 3000)
                        val snackbarView =
                            snackbar.view
                        val textView =
                            snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
                        textView.gravity = Gravity.CENTER_HORIZONTAL
                        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        textView.maxLines = 5
                        val textLayoutParams = textView.layoutParams
                        textLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        textView.layoutParams = textLayoutParams
                        textView.setPadding(
                            20,
                            textView.paddingTop,
                            20,
                            textView.paddingBottom
                        )
                        textView.setTextColor(Color.WHITE)
                        textView.typeface = ResourcesCompat.getFont(
                            it.context,
                            R.font.medium
                        )

                        if (snackbarView.layoutParams is FrameLayout.LayoutParams) {
                            val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            snackbarView.layoutParams = params
                        }

                        if (snackbarView.layoutParams is ConstraintLayout.LayoutParams) {
                            val params = snackbarView.layoutParams as ConstraintLayout.LayoutParams
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            params.constrainedWidth = true
                            snackbarView.layoutParams = params
                        }

                        // Ensure the proper width
                        if (snackbarView.layoutParams is LinearLayout.LayoutParams) {
                            val params = snackbarView.layoutParams as LinearLayout.LayoutParams
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            snackbarView.layoutParams = params
                        }

                        // Ensure the proper width
                        if (snackbarView.layoutParams is RelativeLayout.LayoutParams) {
                            val params = snackbarView.layoutParams as RelativeLayout.LayoutParams
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                            snackbarView.layoutParams = params
                        }

                        val drawable = AppCompatResources.getDrawable(
                            it.context,
                            R.drawable.snackbar_success_toaster_bg
                        )

                        snackbarView.background = drawable
                        snackbarView.translationY = -(dpToPx(40f))
                        snackbar.show()
                    }
                }
            }
        }

        /**
         * Plain-text counterpart of the unformatted resource path: a null message shows nothing, a
         * bottom sheet gets the bar on its dialog window, and any other fragment on the activity
         * content view.
         */
        fun showTextSnackbar(text: String?) {
            val helper = this
            val message = text
            if (message == null) {
                return
            }
            // requireFragment throws before any window lookup, so an unbound helper fails here
            // instead of silently showing nothing.
            if (helper.requireFragment() is BottomSheetDialogFragment) {
                (helper.requireFragment() as BottomSheetDialogFragment).dialog?.window?.decorView?.findViewById<View>(android.R.id.content)?.let {
                    // The message goes to Snackbar.make unchanged, with no resource lookup or
                    // formatting.
                    val snackbar = Snackbar.make(it, message, 3000)
                    val snackbarView =
                        snackbar.view
                    val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
                    textView.gravity = Gravity.CENTER_HORIZONTAL
                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    textView.maxLines = 5
                    val textLayoutParams = textView.layoutParams
                    textLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    textView.layoutParams = textLayoutParams
                    textView.setPadding(
                        20,
                        textView.paddingTop,
                        20,
                        textView.paddingBottom
                    )
                    textView.setTextColor(Color.WHITE)
                    textView.typeface = ResourcesCompat.getFont(
                        it.context,
                        R.font.medium
                    )

                    if (snackbarView.layoutParams is FrameLayout.LayoutParams) {
                        val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        snackbarView.layoutParams = params
                    }

                    if (snackbarView.layoutParams is ConstraintLayout.LayoutParams) {
                        val params = snackbarView.layoutParams as ConstraintLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        params.constrainedWidth = true
                        snackbarView.layoutParams = params
                    }

                    // Ensure the proper width
                    if (snackbarView.layoutParams is LinearLayout.LayoutParams) {
                        val params = snackbarView.layoutParams as LinearLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        snackbarView.layoutParams = params
                    }

                    // Ensure the proper width
                    if (snackbarView.layoutParams is RelativeLayout.LayoutParams) {
                        val params = snackbarView.layoutParams as RelativeLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        snackbarView.layoutParams = params
                    }

                    val drawable = AppCompatResources.getDrawable(
                        it.context,
                        R.drawable.snackbar_success_toaster_bg
                    )

                    snackbarView.background = drawable
                    snackbarView.translationY = -(dpToPx(40f))
                    snackbar.show()
                }
            } else {
                (helper.requireFragment().activity?.window?.decorView?.findViewById<View>(android.R.id.content))?.let {
                    // Styled and offset exactly as in the bottom-sheet branch above; only the
                    // parent view differs.
                    val snackbar = Snackbar.make(it, message, 3000)
                    val snackbarView =
                        snackbar.view
                    val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
                    textView.gravity = Gravity.CENTER_HORIZONTAL
                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    textView.maxLines = 5
                    val textLayoutParams = textView.layoutParams
                    textLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    textView.layoutParams = textLayoutParams
                    textView.setPadding(
                        20,
                        textView.paddingTop,
                        20,
                        textView.paddingBottom
                    )
                    textView.setTextColor(Color.WHITE)
                    textView.typeface = ResourcesCompat.getFont(
                        it.context,
                        R.font.medium
                    )

                    if (snackbarView.layoutParams is FrameLayout.LayoutParams) {
                        val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        snackbarView.layoutParams = params
                    }

                    if (snackbarView.layoutParams is ConstraintLayout.LayoutParams) {
                        val params = snackbarView.layoutParams as ConstraintLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        params.constrainedWidth = true
                        snackbarView.layoutParams = params
                    }

                    // Ensure the proper width
                    if (snackbarView.layoutParams is LinearLayout.LayoutParams) {
                        val params = snackbarView.layoutParams as LinearLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        snackbarView.layoutParams = params
                    }

                    // Ensure the proper width
                    if (snackbarView.layoutParams is RelativeLayout.LayoutParams) {
                        val params = snackbarView.layoutParams as RelativeLayout.LayoutParams
                        params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        snackbarView.layoutParams = params
                    }

                    val drawable = AppCompatResources.getDrawable(
                        it.context,
                        R.drawable.snackbar_success_toaster_bg
                    )

                    snackbarView.background = drawable
                    // Every branch lifts its bar by the same dpToPx(40f) offset before showing it.
                    snackbarView.translationY = -(dpToPx(40f))
                    snackbar.show()
                }
            }
        }
}
