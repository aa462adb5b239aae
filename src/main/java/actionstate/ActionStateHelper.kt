/*
 * Runs UI actions and publishes their progress as ActionState values on a relay that observers
 * read through scope. launchSuspended emits InProgress, runs the action, then emits Completed, or
 * maps any non-cancellation exception to an Error. Each emit also sets the loading flag: true for
 * InProgress, false after completed or error states.
 */
package actionstate

import app.ui.state.UiErrorException
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

class ActionStateHelper : ScopedTaskRunner {
  /**
   * A PublishRelay replays nothing, so observers only see states emitted after they subscribe.
   */
  private val stateChannel = PublishRelay.create<ActionState>()

  override val scope: Observable<ActionState> =
    stateChannel

  var loading: Boolean = false

  override suspend fun launchSuspended(
    uiCopiesHolder: UiCopiesHolder,
    actionButtonCopyKey: CopyKey,
    successText: String,
    successToastDelay: Long,
    onSuccessAction: (() -> Unit)?,
    onErrorAction: ((Exception) -> Unit)?,
    actionToRun: suspend () -> Unit
  ) {
    try {
      showInProgress()
      // The given delay is spent before the action runs, with the loader already visible.
      if (successToastDelay > 0L) delay(
        successToastDelay
      )
      // Any Exception thrown here, or in the success steps after it, ends as an Error state,
      // except cancellation, which propagates.
      actionToRun()
      notifyProgress(successText)
      onSuccessAction?.invoke()
    } catch (e: CancellationException) {
      // Rethrown so that cancelling the coroutine is not reported to the user as an error.
      throw e
    } catch (e: Exception) {
      onErrorAction?.invoke(e)
      // The error callback gets the raw exception before the mapped Error state is published.
      reportError(uiCopiesHolder.uiCopiesProvider, e, actionButtonCopyKey)
    }
  }


  override fun reportError(
    uiCopiesProvider: UiCopiesFormatter,
    it: Throwable,
    actionButtonCopyKey: CopyKey
  ) {
    stateChannel
      .accept(
        ActionState
          .Error(
            UiErrorException
              .UiErrorMapper.fromThrowable(uiCopiesProvider, it)
              .errorState,
            actionButtonCopyKey
          )
      )

    loading = false
  }

  /**
   * Unlike reportError, this passes no button key, so the Error default applies.
   */
  fun postError(uiCopiesProvider: UiCopiesFormatter, it: Throwable) {
    stateChannel.accept(
      ActionState
        .Error(
          UiErrorException
            .UiErrorMapper.fromThrowable(uiCopiesProvider, it)
            .errorState
        )
    )

    loading = false
  }

  override fun notifyProgress(
    successText: String?,
    successToastDelay: Long,
    loaderDismissDelay: Long
  ) {
    stateChannel.accept(
      ActionState.Completed(
        successToastString = successText,
        successToastDelay = successToastDelay,
        loaderDismissDelay = loaderDismissDelay
      )
    )
    loading = false
  }

  override fun showInProgress() {
    loading = true
    stateChannel.accept(ActionState.InProgress)
  }

  override fun register(error: ActionState.Error) {
    stateChannel.accept(error)
    loading = false
  }
}
