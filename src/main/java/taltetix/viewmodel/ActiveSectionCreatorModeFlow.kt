/*
 * Re-emits each filtered list info paired with its grouping mode and a reload flag. The last mode
 * seen is kept in a shared ObjectRef, read before each value is built and overwritten after it, so
 * that state outlives a single collection.
 */
package taltetix.viewmodel

import app.api.TalteTixGrouping

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref.ObjectRef
import taltetix.viewmodel.TalteTixViewModel.FilteredTalteTixListInfo
import taltetix.viewmodel.TalteTixViewModel.SectionCreatorModeAndFilteredList

class ActiveSectionCreatorModeFlow(private val listFlow: Flow<FilteredTalteTixListInfo>,  private val  sectionModeShared: ObjectRef<TalteTixGrouping?>): Flow<SectionCreatorModeAndFilteredList> {

    override suspend fun collect(collector: FlowCollector<SectionCreatorModeAndFilteredList>) {
        listFlow.collect(object: FlowCollector<FilteredTalteTixListInfo> {

            override suspend fun emit(value: FilteredTalteTixListInfo) {
                val previousMode = sectionModeShared.element
                val newMode = value.talteTixGrouping
                // The flag is true when plugins changed or the new mode differs by identity from
                // the stored one; for example, stored null and a new mode A yields true.
                SectionCreatorModeAndFilteredList(value, newMode, value.pluginsChanged || previousMode !== newMode)
                    .also {sectionModeShared.element = it.creatorMode }
                .let { collector.emit(it) }
            }
        })
    }
}
