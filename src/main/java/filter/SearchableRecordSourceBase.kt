/*
 * Contract for a source that lists its records and turns a searched subset into a stream.
 */
package filter


interface SearchableRecordSourceBase<Stream, Record> {

    fun toScrollSignal(): Sequence<Record>
    fun applySearch(sourceData: Sequence<Record>, preInitialized: Boolean): Stream
}
