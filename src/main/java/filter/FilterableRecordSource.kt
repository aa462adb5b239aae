/*
 * Contract for a source that lists its records and builds a filtered stream from a chosen subset.
 */
package filter


interface FilterableRecordSource<Stream, Record> {
    fun toScrollSignal(): Sequence<Record>
    fun applyFilter(filterData: Sequence<Record>, preInitialized: Boolean): Stream
}
