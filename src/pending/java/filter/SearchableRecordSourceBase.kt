package filter

import kotlin.sequences.Sequence as j_2

interface SearchableRecordSourceBase<Stream, Record> {

    fun toScrollSignal(): j_2<Record>
    fun applySearch(sourceData: Sequence<Record>, preInitialized: Boolean): Stream
}
