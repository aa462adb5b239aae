/*
 * Defines what the accept/reject list screen exposes and accepts. It offers Rx streams for paging,
 * errors, pending counts, progress, refresh, events, items and selection, plus a StateFlow of the
 * list view state. Push methods render a parcel and show counts, pages, errors, loading and empty
 * states. Callbacks report accept, reject, accept-all, filter and item clicks, most of them keyed
 * by list position. The interface itself fixes no order of calls.
 */
package acceptreject

import actionstate.ActionState
import actionstate.ScopedTaskRunner
import app.melretix.ParticipantParcel
import app.selection.OptionSelectorArgs
import app.ui.NoteTarget
import io.reactivex.rxjava3.core.Observable
import app.ui.state.UiErrorException
import kotlinx.coroutines.flow.StateFlow
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide

interface AcceptRejectView : ScopedTaskRunner {
  val hasMoreObservable: ObservableHide<Boolean>

  /**
   * Errors and events share the UiErrorException type; they are separate streams.
   */
  val errorObservable: ObservableHide<UiErrorException>

  val pendingObservable: ObservableHide<Int>

  val progressObservable: ObservableHide<Boolean>

  val refreshObservable: ObservableHide<Unit>

  val eventsObservable: ObservableHide<UiErrorException>

  val itemsObservable: ObservableHide<Unit>

  val selectionObservable: ObservableHide<Int>

  fun render(state: AcceptRejectParcel)

  fun setScrollPosition(position: Int)

  fun showLoading()

  fun hideLoading()

  fun showCount(count: Int)

  fun showPage(totalPages: Int)

  fun showError(message: Int)

  fun updateBadgeCount(pendingCount: Int)

  fun refresh()

  fun showEmpty()

  fun setTabIndex(index: Int)

  fun setFilter(validFutureAgendasThatAreCompleted: Int)

  fun dismissDialog()

  /**
   * ListViewState is the type ViewStateCollector builds, as Empty, Completed or Content.
   */
  val viewState: StateFlow<AcceptRejectListViewModel.ListViewState>

  fun applyState(state: AcceptRejectParcel)

  fun selectItem(itemIndex: Int)

  fun highlightItem(itemIndex: Int)

  /** Removes the parcel's item from the list, such as on dismissal. */
  fun removeItem(parcel: AcceptRejectParcel)

  /** What AcceptRejectListingFragment asks of its view model. */
  fun load(parcel: AcceptRejectParcel)
  /**
   * From here on, the streams come from functions returning plain Observable rather than from
   * ObservableHide properties.
   */
  fun observeErrors2(): Observable<NoteTarget>
  fun observeRefreshFinished(): Observable<Unit>
  fun observeItems(): Observable<ParticipantParcel>
  fun observeMessages(): Observable<String>
  fun observeRejectColleague(): Observable<Int>
  fun observeEvents(): Observable<AgendaQuestions>
  fun observeAcceptAllConfirmation(): Observable<AcceptRejectListViewModel.AcceptAllMode>
  fun observeSelection(): Observable<OptionSelectorArgs>
  fun actionStates(): Observable<ActionState>
  fun onAcceptClicked(position: Int)
  fun onRejectClicked(position: Int)
  /**
   * Paired with onRejectClicked, so a reject at one position is reported as a click and then as a
   * confirmation.
   */
  fun onRejectConfirmed(position: Int)
  fun onAcceptAllClicked()
  /**
   * Paired with onAcceptAllClicked, which it follows in the same way.
   */
  fun onAcceptAllConfirmed()
  fun onActionableToggleClicked()
  fun onFilterClicked()
  fun onItemClicked(position: Int)
  fun onDetailsClicked(position: Int)
  fun onColleagueClicked(position: Int)
  fun onRemoveColleagueClicked(position: Int)
  fun onActionableClicked(position: Int)
  fun onCompletedClicked(position: Int)
}
