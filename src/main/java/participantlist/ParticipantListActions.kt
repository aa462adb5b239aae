package participantlist

import actionstate.ScopedTaskRunner
import app.qrscanner.data.Participant2
import kotlinx.coroutines.flow.SharedFlow as t0_2
import kotlinx.coroutines.flow.MutableSharedFlow as u0_2
import kotlinx.coroutines.flow.SharedFlow as x0_2

/**
 * Contract for the participant list screen, combining its observable states with the list and
 * selection operations.
 */
interface ParticipantListActions : ScopedTaskRunner {
 val state: t0_2<ParticipantListViewModel.ViewState>
 val contentState : t0_2<Unit>
 val emptyState: t0_2<Unit>
 /**
  * Unlike the other states, the error state uses a different holder type, u0_2.
  */
 val errorState : u0_2<Pair<Int, String>>
 val filterOptionItems: t0_2<List<ParticipantListViewModel.ParticipantFilterOptionItemViewModel>>
 val retryState: t0_2<Unit>
 val filterEventState: t0_2<Pair<Int, String>>
 val sortState: t0_2<Boolean>
 val filterState: t0_2<Pair<Int, String>>
 val selectionState: t0_2<String>
 val attendanceState: t0_2<String>
 val progressState: t0_2<Pair<Int, String>>
 val navigationState: x0_2<Boolean>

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
 /**
  * Has an empty default, so implementers need not override it.
  */
 fun dismiss3() {

 }
}
