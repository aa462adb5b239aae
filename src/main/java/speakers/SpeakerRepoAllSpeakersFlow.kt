/*
 * Relays a source flow of lists downstream and starts a remote speaker update for eventId the
 * first time a list arrives in each collection. invoke collects the source through a fresh
 * SpeakerRepoFlowCollector, so each collection has its own updated flag. A non-empty list is
 * emitted first, and the update then runs in a coroutine launched on scope. An empty first list
 * instead waits for the update inline.
 */
package speakers

import app.agenda.ParticipationUpdater
import agenda.items.TalteTixRepo
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SpeakerRepoAllSpeakersFlow<T>(
    private val sourceFlow: Flow<List<T>>,
    private val scope: CoroutineScope,
    private val speakerApi : TalteTixRepo,
    private val eventId : String
) {

    suspend operator fun invoke(collector: FlowCollector<List<T>>) {
        sourceFlow.collect(SpeakerRepoFlowCollector(collector, sourceFlow, speakerApi, eventId, scope))
    }

    class SpeakerRepoFlowCollector<T>(
        private val collector: FlowCollector<List<T>>,
        private val sourceFlow: Flow<List<T>>,
        private val speakerApi: TalteTixRepo,
        private val eventId: String,
        private val scope: CoroutineScope
    ): FlowCollector<List<T>> {

        // The update is started at most once per collection
        private var updated = false

        override suspend fun emit(value: List<T>) {
            if (value.isNotEmpty()) {
                collector.emit(value)
                if (updated) {
                    return
                }
                updated = true
                // Launched so the update does not hold up the emit; any exception is only printed.
                scope.launch {
                    try {
                        speakerApi.remote.update(eventId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                if (!updated) {
                    // Not wrapped in try, so a failure here reaches the collector of this flow.
                    speakerApi.remote.update(eventId)
                    updated = true
                }

                // An empty list is passed on only while the source still has no items
                val snapshot = sourceFlow.firstOrNull()
                if (snapshot.isNullOrEmpty()) {
                    collector.emit(emptyList())
                }
            }
        }

    }

}
