/*
 * Builds a flow of record streams that re-applies plugin filters and search text whenever the
 * source, the filter signal or the search signal emits. The source lambda pushes streams into a
 * replaying shared flow. Each stream is stamped with its arrival time and combined with filter
 * timestamps to tell whether the filter changed. It is filtered through merged plugins, then
 * combined with search signals before reaching the collector.
 */
package filter

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.plugins.Plugin
import app.plugins.PluginsApplyStrategy
import app.util.applyPluginsTo as mergePlugins
import kotlin.jvm.internal.Ref

internal class FilterAndSearchFlow<Record, Stream: SearchableRecordSource<Stream, Record>>(
    private val filterFlow: Flow<Unit>,
    private val searchFlow: Flow<SearchSignal>,
    private val activePluginsProvider: () -> Collection<Plugin<Record>>,
    private val defaultPlugins: Collection<Plugin<Record>>,
    private val defaultPluginsApplyStrategy: PluginsApplyStrategy,
    private val collectSafely: suspend FilterCollector<Record, Stream>.() -> Unit
) : AbstractFlow<Stream>() where Record : SearchPredicate {

    /**
     * Keeps the newest stream for replay and drops the oldest on overflow, so the source's emit
     * never suspends.
     */
    private val sharedFlow = MutableSharedFlow<@UnsafeVariance Stream>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override suspend fun collectSafely(collector: FlowCollector<Stream>) {
        // The scope ties the launched source to this collection, so cancelling downstream also
        // cancels the producer.
        coroutineScope {
            launch {
                collectSafely.invoke(object : FilterCollector<Record, Stream> {
                    override suspend fun emit(value: Stream) {
                        sharedFlow.emit(value)
                    }

                })
            }

            // Collecting a shared flow never completes, so this runs until the collection is
            // cancelled.
            sharedFlow
                .attachFilterCombiner(filterFlow, activePluginsProvider, defaultPlugins, defaultPluginsApplyStrategy)
                .attachSearchCombiner(searchFlow)
                .collect { collector.emit(it) }
        }
    }
}

internal fun <Record, Stream : SearchableRecordSource<Stream, Record>> Flow<Stream>.attachFilterCombiner(
    pluginsFlow: Flow<Unit>,
    activePluginsProvider: () -> Collection<Plugin<Record>>,
    defaultPlugins: Collection<Plugin<Record>>,
    defaultPluginsApplyStrategy: PluginsApplyStrategy,
): Flow<Stream> {
    var isFirst = true
    // Example: a stream stamped 10 with a filter at 5 gives false on the first pass, a later
    // filter at 20 gives true, and a new stream at 30 gives false again. Active plugins are read
    // again on every pass.
    return combine(TimestampedFilterFlow(this), SearchTimestampFlow(pluginsFlow)) { (stream, streamTimestamp), filterTimestamp ->
        // Set when a filter emission is newer than the stream, except for the first combination
        val filterChanged = !isFirst && filterTimestamp > streamTimestamp
        isFirst = false
        stream.applyFilter(
            mergePlugins(activePluginsProvider(), stream.toScrollSignal().toMutableList(), defaultPlugins.toList(), defaultPluginsApplyStrategy),
            filterChanged
        )
    }
}

/** Each stream with the search text applied, re-run whenever the stream or the text changes. */
internal fun <Record, Stream : SearchableRecordSource<Stream, Record>> Flow<Stream>.attachSearchCombiner(
    searchFlow: Flow<SearchSignal>,
): Flow<Stream> {
    // A new SearchCombiner is built for every combination, so the first-emission flag lives here
    // to persist between them.
    val firstEmission = Ref.BooleanRef().apply { element = true }
    @Suppress("UNCHECKED_CAST")
    return combine(TimestampedFlow(this), SearchSignalTimestampFlow(searchFlow)) { single, other ->
        SearchCombiner(firstEmission).combine(single, other) as Stream
    }
}
