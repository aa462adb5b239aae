/*
 * Declares a runner that executes suspending work and reports its progress, errors and outcome as
 * ActionState values on the scope Observable. Callers launch work with launchSuspended, and can
 * push progress, error or loader states directly through the other methods.
 */
package actionstate

import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import io.reactivex.rxjava3.core.Observable

interface ScopedTaskRunner {
    val scope: Observable<ActionState>

    /**
     * The resultMessage default is computed from the holder argument at each call. onError has no
     * default, so every caller must pass it, even as null.
     */
    suspend fun launchSuspended(
        holder: UiCopiesHolder,
        resultKey: CopyKey = UiCopyKey.OK,
        resultMessage: String = holder.uiCopiesProvider.formatCopy(UiCopyKey.CHANGES_SAVED),
        delayDurationMillis: Long = 0L,
        onCancel: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)?,
        block: suspend () -> Unit,
    )

    fun register(errorState: ActionState.Error)


    fun showInProgress()

    /** Closes any error dialog by showing the loader, as showInProgress does. */
    fun dismissActionDialog() = showInProgress()

    fun notifyProgress(
        message: String? = null,
        numOfAllItem: Long = 0L,
        itemProgress: Long = 0L,
    )

    fun reportError(
        uiCopiesProvider: UiCopiesFormatter,
        throwable: Throwable,
        event: CopyKey,
    )
}
