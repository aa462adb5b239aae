/*
 * Shows a bottom-anchored failure dialog with a message and one action button, and tears it down
 * with the screen. showError ties cleanup to a given owner. showConfirmation follows the
 * fragment's current view lifecycle and dismisses the dialog when the observable reports the
 * fragment hidden. Both reach showDialog, which builds the dialog once and rebinds the text and
 * click handler on every call.
 */
package com.norrovan.core.platformutils.uiactionhelpers

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import actionstate.ConfirmDialogHandler
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import beyondordinary.events.mobile.possible.R
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxbinding4.view.clicks

class FragmentActionErrorUiHelper : ConfirmDialogHandler {

    /**
     * This is the shared cleanup for both entry points. After it runs, dialog is null, so the next
     * showDialog inflates a fresh layout instead of reusing one tied to a destroyed screen.
     */
    private val viewLifeCycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            try {
                dialog?.dismiss()
                dialog = null
                dialogView = null
                lifecycleOwner = null
                hiddenFragmentDisposable?.dispose()
                actionClickDisposable?.dispose()
                actionClickDisposable = null
                hiddenFragmentDisposable = null
            } catch (_: Exception) {
            }
        }
    }
    private var dialog: Dialog? = null
    private var dialogView: View? = null
    private var actionClickDisposable: Disposable? = null
    private var hiddenFragmentDisposable: Disposable? = null
    private var lifecycleOwner: LifecycleOwner? = null

    // Shows the dialog and dismisses it once the owner is destroyed.
    fun showError(
        owner: LifecycleOwner,
        context: Context,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        onAction: (() -> Unit)?
    ) {
        owner.lifecycle.addObserver(viewLifeCycleObserver)
        showDialog(context, errorMessage, actionButtonCopyText, onAction)
    }

    override fun showConfirmation(
        fragment: Fragment,
        hiddenFragmentObservable: Observable<Boolean>,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        onAction: (() -> Unit)?
    ) {

        val viewLifecycleOwnerLiveData = fragment.viewLifecycleOwnerLiveData
        // Removes every observer this fragment registered on the LiveData, so repeated calls don't
        // stack owner-tracking callbacks.
        viewLifecycleOwnerLiveData.removeObservers(fragment)
        viewLifecycleOwnerLiveData.observe(fragment) { owner ->
            lifecycleOwner?.lifecycle?.removeObserver(viewLifeCycleObserver)
            // Moves the cleanup observer from the previous view lifecycle to the new one.
            lifecycleOwner = owner
            owner.lifecycle.addObserver(viewLifeCycleObserver)
        }
        // Dismiss the dialog when the fragment gets hidden
        hiddenFragmentDisposable?.dispose()
        // Only true dismisses the dialog; false is ignored.
        hiddenFragmentDisposable = hiddenFragmentObservable.subscribe({ isHidden ->
            if (isHidden) {
                dialog?.dismiss()
            }
        }, Functions.ON_ERROR_MISSING)

        showDialog(
            context = fragment.requireContext(),
            sequence = errorMessage,
            actionText = actionButtonCopyText,
            onAction
        )
    }


    private fun showDialog(
        context: Context,
        sequence: CharSequence,
        actionText: String,
        onAction: (() -> Unit)?
    ) {
        if (dialog == null) {
            dialog = AlertDialog.Builder(context).run {
                dialogView =
                    LayoutInflater.from(context).inflate(R.layout.dialog_action_failure_message, null)
                setView(dialogView)
                create()
            }.apply {
                // Bottom gravity and a transparent window background let the inflated layout draw
                // its own shape at the screen's bottom edge.
                this.window?.setGravity(Gravity.BOTTOM)
                this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        dialogView?.findViewById<TextView?>(R.id.tvDialogActionFailure)?.text = sequence

        val actionButton = dialogView?.findViewById<MaterialButton?>(R.id.mbDialogActionFailure)
        actionButton?.text = actionText

        // Stops a previous call's onAction from firing alongside the new one.
        actionClickDisposable?.dispose()

        // Passes the first click and drops others for 500 ms: taps at 0, 200 and 600 ms deliver 0
        // and 600.
        actionButton?.clicks()?.throttleFirst(500, TimeUnit.MILLISECONDS)?.let { actionClicks ->
            actionClickDisposable = actionClicks.subscribe({
                // Dismiss runs before the callback, so onAction can show the dialog again.
                dialog?.dismiss()
                onAction?.invoke()
            }, Functions.ON_ERROR_MISSING)
        }

        dialog?.show()
    }
}
