package agenda.items

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import agenda.data.TalteTixItemInfo

import kotlinx.coroutines.launch

/**
 * Relays a cached list flow and triggers at most one remote update for key per collection; an
 * empty first result syncs inline, a non-empty one syncs in the background.
 */
private class AgendaItemsFlow<T>(
    private val flow: Flow<List<T>>,
    private val scope: CoroutineScope,
    private val syncer: TalteTixRepo,
    private val key: String
){
     // Sincronizar si no hay datos
    suspend fun collectItems(collector: FlowCollector<List<T>>) {
        var syncCalled = false

        // Observar el flujo de la lista de agendas
        flow.collect { items ->

            if (items.isNotEmpty()) {
                collector.emit(items)
                if (!syncCalled) {
                    syncCalled = true
                    // Lanzar la actualización en un nuevo coroutine
                    scope.launch {
                        // Background update failures are only printed so the items already emitted
                        // keep flowing.
                        try {
                            syncer.remote.update(key)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                if (!syncCalled) {
                    // Runs inline and uncaught, so a failing update aborts collection when the
                    // cache is still empty.
                    syncer.remote.update(key)
                    syncCalled = true
                }

                // Starts a second collection of the same flow; if it now yields items, this empty
                // value is skipped and the next emission delivers them.
                val newItems = flow.firstOrNull()
                if (!newItems.isNullOrEmpty()) {
                    //Si llegan agendas no emitir nada más, al siguiente emiteEsa agenda
                    return@collect
                }

                // Enviar lista vacía si no hay nuevos datos
                collector.emit(emptyList())
            }
        }
    }
}

/** The event's agenda items from the local store, with the sync described above. */
internal fun TalteTixRepo.agendaItems(scope: CoroutineScope, eventId: String): Flow<List<TalteTixItemInfo>> =
    flow { AgendaItemsFlow(local.getTalteTixFlow(eventId, emptyList()), scope, this@agendaItems, eventId).collectItems(this) }
