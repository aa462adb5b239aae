package participantlist

import actionstate.ScopedTaskRunner
import app.qrscanner.data.Participant2
import kotlinx.coroutines.flow.SharedFlow as t0_2
import kotlinx.coroutines.flow.StateFlow as u0_2
import hv.x0_2

/**
 * Contract for the participant list screen, combining its observable states with the list and
 * selection operations.
 */
interface ParticipantListActions : ScopedTaskRunner {
 val state: t0_2<ParticipantListViewModel.State>
 val contentState : t0_2<ParticipantListViewModel.State.Data>
 val emptyState: t0_2<ParticipantListViewModel.State.Empty>
 /**
  * Unlike the other states, the error state uses a different holder type, u0_2.
  */
 val errorState : u0_2<ParticipantListViewModel.State.Error>
 val loadingState: t0_2<ParticipantListViewModel.State.Loading>
 val retryState: t0_2<ParticipantListViewModel.UIAction>
 val searchState: t0_2<ParticipantListViewModel.FilterMode.Search>
 val sortState: t0_2<ParticipantListViewModel.SortMode>
 val filterState: t0_2<ParticipantListViewModel.FilterMode>
 val selectionState: t0_2<ParticipantListViewModel.SelectionMode>
 val syncState: t0_2<ParticipantListViewModel.NavigationAction>
 val progressState: t0_2<ParticipantListViewModel.ProgressAction>
 /**
  * The navigation state allows null, which the other states do not.
  */
 val navigationState: x0_2<ParticipantListViewModel.NavigationAction?>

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
