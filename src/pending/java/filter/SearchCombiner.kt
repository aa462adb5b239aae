package filter

import bv.x_2
import kotlin.jvm.internal.Ref

class SearchCombiner(
    val firstEmissionState: Ref.BooleanRef
) {

    suspend fun combine(
        single: Pair<SearchableRecordSourceBase<*, *>, Long>,
        other: Pair<SearchSignal, Long>
    ): Any {
        val searchString = other.first.searchString
        // After the first emission, a search signal newer than the source data counts as pre-initialized
        val preInitialized = !firstEmissionState.element && other.second > single.second
        firstEmissionState.element = false
        if (searchString == null || searchString.isEmpty()) {
            return single.first
        }
        return single.first.applySearch(
            sourceData = x_2.k(single.first.toScrollSignal()) { (it as SearchPredicate).matches(searchString.lowercase()) },
            preInitialized = preInitialized
        )
    }
}
