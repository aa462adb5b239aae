package actionstate

import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import ut.n_2

interface ScopedTaskRunner {
    val scope: n_2

    /**
     * The default result message is formatted from the holder's own copies provider at call time;
     * onError has no default, so every caller must pass it, even as null.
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


    fun dismiss4()

    fun notifyProgress(
        message: String? = null,
        numOfAllItem: Long,
        itemProgress: Long,
    )

    fun reportError(
        uiCopiesProvider: UiCopiesFormatter,
        throwable: Throwable,
        event: CopyKey,
    )
}
