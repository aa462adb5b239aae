package util

import java.util.Collections

/** Map helpers of the list pipelines (see acceptreject.ViewStateCollector). */
object MapUtils {
    /** A read-only copy of [map] that keeps its order. */
    fun <K, V> convert(map: Map<K, V>): Map<K, V> = Collections.unmodifiableMap(LinkedHashMap(map))
}
