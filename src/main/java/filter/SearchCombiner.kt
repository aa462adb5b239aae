/*
 * Combines a timestamped record source with a timestamped search signal, returning either the
 * source itself or the result of searching its records. The shared flag marks the first
 * combination; until it is cleared, the result is never treated as pre-initialized.
 */
package filter

import kotlin.jvm.internal.Ref

class SearchCombiner(
    val firstEmissionState: Ref.BooleanRef
) {

    suspend fun combine(
        single: Pair<SearchableRecordSourceBase<*, *>, Long>,
        other: Pair<SearchSignal, Long>
    ): Any? {
        val searchString = other.first.searchString
        // After the first emission, a search signal newer than the source data counts as pre-initialized
        val preInitialized = !firstEmissionState.element && other.second > single.second
        firstEmissionState.element = false
        // The flag has already been cleared here, so a blank search still ends the first emission;
        // the unchanged source is returned.
        if (searchString == null || searchString.isEmpty()) {
            return single.first
        }
        @Suppress("UNCHECKED_CAST")
        return (single.first as SearchableRecordSourceBase<*, Any?>).applySearch(
            sourceData = single.first.toScrollSignal().filter { (it as SearchPredicate).matches(searchString.lowercase()) },
            preInitialized = preInitialized
        )
    }
}
