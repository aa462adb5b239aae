package filter

import kotlin.sequences.Sequence as j_2

interface FilterableRecordSource<Stream, Record> {
    fun toScrollSignal(): j_2<Record>
    fun applyFilter(filterData: Sequence<Record>, preInitialized: Boolean): Stream
}
