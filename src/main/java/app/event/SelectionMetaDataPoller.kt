/*
 * Refetches selection metadata periodically and pushes it to a SelectionDataSource when it
 * changes. proceed checks canPoll and starts one coroutine on the data source's context. That
 * coroutine first waits out the rest of a 240-second interval measured from lastFetchTime, then
 * loops: fetch, update if different, wait 240 seconds. A failed fetch calls onPollStopped and the
 * loop goes on. canPoll gates the start on the configuration's pollerEnabled flag, the registered
 * participant and the resolved actor behaviour.
 */
package app.event

import app.session2.SessionManager
import app.selection2.SelectionActorBehaviour
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class SelectionMetaDataPoller(
    private val scope: CoroutineScope,
    private val appDataStore: SessionManager,
    private val savedListRoute: SavedListRoute,
    private val channel: SelectionDataSource,
    private val onPollStopped: () -> Unit
) {
    private var isProceeding = false
    private var isFetching = false
    private var job: Job? = null

    /**
     * -1 means no fetch time has been recorded yet; otherwise it holds a System.currentTimeMillis
     * value used to size the first wait.
     */
    private var lastFetchTime: Long = -1L

    @Synchronized
    fun proceed(selectionId: String) {
        if (!canPoll()) return
        // job is never cleared in this class, so once a coroutine has been launched, later calls
        // return here.
        if (job != null) return

        job = scope.launch(channel.coroutineContext) {
            isProceeding = false
            isFetching = false

            // Wait out the rest of the polling interval since the last fetch
            if (lastFetchTime == -1L) {
                lastFetchTime = System.currentTimeMillis()
                delay(TimeUnit.SECONDS.toMillis(240L))
            } else {
                val elapsed = System.currentTimeMillis() - lastFetchTime
                if (elapsed < TimeUnit.SECONDS.toMillis(240L)) {
                    delay(TimeUnit.SECONDS.toMillis(240L) - elapsed)
                }
            }

            startRepeatingJobToFetchMeta(this, selectionId)
        }
    }

    private suspend fun startRepeatingJobToFetchMeta(scope: CoroutineScope, selectionId: String) {
        while (scope.isActive) {
            try {
                val metaData = savedListRoute.fetchSelectionMetaData(
                    selectionId,
                    channel.selectionId
                )
                // Recorded here and in both catch blocks, so the first-wait calculation measures
                // from the latest attempt.
                lastFetchTime = System.currentTimeMillis()
                if (scope.isActive) {
                    // Re-checks isActive after the suspending fetch so that a cancelled scope does
                    // not publish; setMetaData is called only when the new value is not equal to
                    // the current one.
                    if (channel.currentMetaData != metaData) {
                        channel.setMetaData(metaData = metaData)
                    }
                } else {
                    return
                }
            } catch (exception: CancellationException) {
                onPollStopped()
                lastFetchTime = System.currentTimeMillis()
            } catch (exception: Exception) {
                onPollStopped()
                lastFetchTime = System.currentTimeMillis()
            }
            delay(TimeUnit.SECONDS.toMillis(240L)) // 4 min
        }
    }


    fun canPoll(): Boolean {
        // A null configuration or a null pollerEnabled counts as disabled.
        if (channel.configFlow.value?.pollerEnabled != true) return false
        val regParticipant = appDataStore.getRegParticipant()
        if (regParticipant != null && regParticipant.isEmployeeInTransition()) return false
        // Polling is allowed only for REQUEST and REQUEST_AND_OPT_IN; any other behaviour,
        // including null, returns false.
        val actorBehaviour = channel.configFlow.value?.resolveActorBehaviour(
            channel.isSelectionAvailable
        )
        return (
                actorBehaviour == SelectionActorBehaviour.REQUEST ||
                        actorBehaviour == SelectionActorBehaviour.REQUEST_AND_OPT_IN
                )
    }
}
