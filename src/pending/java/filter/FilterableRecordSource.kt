package filter

import bv.c_2
import bv.j_2
import app.schedule2.ScheduleListingViewModel

interface FilterableRecordSource<Stream, Record> {
    fun toScrollSignal(): j_2<Record>
    fun applyFilter(filterData: c_2, preInitialized: Boolean): ScheduleListingViewModel.StreamData
}
