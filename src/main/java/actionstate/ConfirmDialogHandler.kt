/*
 * Declares how a fragment shows a confirmation dialog with a title, message and optional
 * positive-button action.
 */
package actionstate

import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Observable

interface ConfirmDialogHandler {

  fun showConfirmation(
    fragment: Fragment,
    customActionState: Observable<Boolean>,
    title: CharSequence,
    message: String,
    positiveButtonClickAction: (() -> Unit)?
  )
}
