package filter

import bv.g_2
import bv.j_2
import app.schedule2.ScheduleListingViewModel

interface SearchableRecordSourceBase<Stream, Record> {

    fun toScrollSignal(): j_2<Record>
    fun applySearch(sourceData: g_2, preInitialized: Boolean): ScheduleListingViewModel.StreamData
}
