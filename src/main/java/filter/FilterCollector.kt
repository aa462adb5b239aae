package filter

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector handed to the source lambda of [FilterAndSearchFlow].
 */
internal interface FilterCollector<Record, Stream: SearchableRecordSource<Stream, Record>> : FlowCollector<Stream> {}
