/*
 * Declares what a participant list screen's logic exposes: shared flows that observers collect for
 * list, content, empty, retry, sort, filter, selection, attendance, progress and navigation
 * signals, plus commands that refresh, filter, select, remove or scroll items. Implementers also
 * take on whatever ScopedTaskRunner requires.
 */
package participantlist

import actionstate.ScopedTaskRunner
import app.qrscanner.data.Participant2
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow

interface ParticipantListActions : ScopedTaskRunner {
 val state: SharedFlow<ParticipantListViewModel.ViewState>
 val contentState : SharedFlow<Unit>
 val emptyState: SharedFlow<Unit>
 /**
  * Unlike the other states, the error state uses a different holder type, MutableSharedFlow.
  */
 val errorState : MutableSharedFlow<Pair<Int, String>>
 val filterOptionItems: SharedFlow<List<ParticipantListViewModel.ParticipantFilterOptionItemViewModel>>
 val retryState: SharedFlow<Unit>
 val filterEventState: SharedFlow<Pair<Int, String>>
 val sortState: SharedFlow<Boolean>
 val filterState: SharedFlow<Pair<Int, String>>
 val selectionState: SharedFlow<String>
 val attendanceState: SharedFlow<String>
 val progressState: SharedFlow<Pair<Int, String>>
 val navigationState: SharedFlow<Boolean>

 fun refreshParticipants()
 fun scrollTo(position: Int)
 fun refresh()
 fun refreshList()
 fun updateCount(count: Int)
 fun setHeaderCount(count: Int)
 fun applyFilter(filter: ParticipantListParcel)
 fun clearSelection()
 fun selectItem(position: Int)
 fun deselectItem(position: Int)
 fun showDetail(participant: Participant2)
 fun highlightItem(position: Int)
 fun removeItem(position: Int)
 fun removeAt(position: Int)
 fun setVisibility(visibility: Int)
 fun showMessage(message: String)
 fun dismiss3() {

 }
}
