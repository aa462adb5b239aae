/*
 * Turns each ActionState into UI on a fragment through the shared helper. InProgress shows a
 * loading dialog, and Completed dismisses the loader after its delay and may show a snackbar.
 * Error shows a failure dialog anchored at the bottom of the screen. The helper keeps the dialog,
 * its inflated view and the button click subscription across calls, so successive errors reuse one
 * dialog until it is dismissed.
 */
package actionstate

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import beyondordinary.events.mobile.possible.R
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.internal.functions.Functions
import staticdata.UiCopiesFormatter

class ActionStateRenderer(
  private val helper: FragmentActionUiHelper,
  private val uiCopiesProvider: UiCopiesFormatter
) : (ActionState) -> Unit {

  override fun invoke(state: ActionState) {
    when (state) {
      ActionState.InProgress -> {
        helper.dismissDialog()
        helper.showLoadingDialog()
      }

      is ActionState.Completed -> {
        // Dismisses the loader, optionally after a delay
        helper.fragment?.lifecycleScope?.launch {
          // The delay runs on the IO dispatcher, but withContext returns to the lifecycle scope's
          // main-thread context before dismissDialog runs.
          if (state.loaderDismissDelay > 0L) withContext(Dispatchers.IO) {
            delay(state.loaderDismissDelay)
          }
          helper.dismissDialog()
        }

        // Shows the success message, optionally after a delay, while the fragment's view lasts (its teardown clears the helper)
        helper.fragment?.viewLifecycleOwnerLiveData?.value?.lifecycleScope?.launch {
          // With neither a resource nor a text message there is nothing to show, so the delay is
          // skipped too.
          if (state.successToast == null && state.successToastString == null) return@launch

          if (state.successToastDelay > 0L) withContext(Dispatchers.IO) {
            delay(state.successToastDelay)
          }

          // A resource message wins over a text one; when successToast is null, the earlier check
          // guarantees the text is non-null, so the !! cannot fail.
          state.successToast?.let {
            helper.showResourceSnackbar(
              resIdFormatPair = it
            )
          } ?: run {
            helper.showTextSnackbar(
              text = state.successToastString!!
            )
          }
        }
      }

      is ActionState.Error -> {
        helper.dismissDialog()

        val errorState = state.errorType
        val s1 = uiCopiesProvider.formatCopy(state.actionButtonCopyKey)

        // The dialog and its view are built once and kept on the helper; later errors only refill
        // the text and button label.
        if (helper.hiddenDialog == null) {
          val fragment = helper.requireFragment()
          helper.hiddenDialog = AlertDialog.Builder(fragment.requireContext()).apply {
            helper.view =
              LayoutInflater.from(fragment.requireContext())
                .inflate(R.layout.dialog_action_failure_message, null)

            setView(helper.view)
          }.create().apply {
            // A transparent window background leaves only the inflated layout visible, anchored to
            // the bottom of the screen.
            window?.setGravity(Gravity.BOTTOM)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
          }
        }

        // Clearing hiddenDialog on dismiss lets the next error build a fresh dialog; disposing
        // stops the old button's clicks; then the helper's disposeAction runs (DismissListener).
        helper.hiddenDialog?.setOnDismissListener {
          helper.hiddenDialog = null
          helper.viewLifecycleSubscription?.dispose()
          DismissListener(helper).onDismiss(it)
        }

        val findViewById =
          helper.view?.findViewById<TextView>(
            R.id.tvDialogActionFailure
          )

        findViewById?.text = errorState.message

        val mbDialogActionFailure =
          helper.view?.findViewById<MaterialButton>(R.id.mbDialogActionFailure).also {
            it?.text = s1
          }

        // The previous click subscription is disposed before a new one is made, so a reused button
        // never fires two handlers.
        helper.viewLifecycleSubscription?.dispose()
        // throttleFirst drops clicks within 500 ms of the first one, so a double tap dismisses the
        // dialog and runs the callback only once.
        mbDialogActionFailure?.clicks()?.throttleFirst(500, TimeUnit.MILLISECONDS)
          ?.subscribe(
            Consumer {
              helper.hiddenDialog?.dismiss()
              state.actionButtonCallBack?.invoke()
            },
            Functions.ON_ERROR_MISSING
          ).also {
            it?.let { helper.viewLifecycleSubscription = it }
          }

        helper.hiddenDialog?.show()
      }
    }
  }
}
