/*
 * Describes the states of a UI action: running, completed with an optional delayed success
 * message, or failed.
 */
package actionstate

import app.ui.state.UiErrorState
import staticdata.CopyKey
import staticdata.UiCopyKey

sealed interface ActionState {

  /**
   * Without an explicit key, unprocessable errors get a reload button label and all others an Ok
   * label.
   */
  data class Error(
    val errorType: UiErrorState,
    val actionButtonCopyKey: CopyKey =
      if (errorType.isUnprocessable) UiCopyKey.RELOAD else UiCopyKey.Ok,
    val actionButtonCallBack: (() -> Unit?)? = null
  ) : ActionState

  data object InProgress : ActionState

  data class Completed(
    val successToast: Pair<Int, Any?>? = null,
    val successToastString: String? = null,
    val successToastDelay: Long = 0L,
    val loaderDismissDelay: Long = 0L
  ) : ActionState
}
