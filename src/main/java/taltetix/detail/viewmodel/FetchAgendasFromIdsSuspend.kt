/*
 * Waits 200 ms, then collects the repository's agenda flow for the given ids and event. Each list
 * goes to setupDataStreamCollector, and an error raised before collect becomes an Error state.
 */
package taltetix.detail.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapNotNull

suspend fun TalteTixDetailViewModel.fetchAgendasFromIdsSuspend(
    ids: List<String>,
    eventUid: String,
) = delay(200L).run {
    talteTixRepo.getTalteTixFlow(ids, eventUid)
        .mapNotNull { setupDataStreamCollector(it) }
        .catch { setupDataStreamErrorHandler(it, uiCopies, this@fetchAgendasFromIdsSuspend) }
        .collect()
}
