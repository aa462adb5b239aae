/*
 * Applies each UiState from the share-selection view model to the fragment's views. Every branch
 * sets the visibility of the loading view, the state container and the list, so the latest state
 * alone decides what they show. Error and Empty both refill the state container with a fresh
 * ErrorView. DataLoaded attaches the fragment's adapter on first use and submits the new rows.
 */
package share.selection.ui

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrovan.base.ErrorView
import beyondordinary.events.mobile.possible.R
import staticdata.UiCopyKey
import app.ui.listeners.hide
import app.ui.listeners.show

internal class ShareSelectionStateRenderer(private val fragment : ShareSelectionFragment,
                                           private val participantParcel : NorleVikParcel)
    : (ShareSelectionViewModel.UiState) -> Unit {
    override operator fun invoke(state : ShareSelectionViewModel.UiState) {
        when (state) {
            is ShareSelectionViewModel.UiState.Loading -> {
                fragment.binding33.pLoadingView.show()
                fragment.binding33.tvDisplayNoteShareSelection.hide()
                fragment.binding33.llShareSelectionCurrentStateContainer
                        .hide()
                fragment.binding33.rlShareSelections.hide()
            }

            is ShareSelectionViewModel.UiState.Error -> {
                fragment.binding33.pLoadingView.hide()
                fragment.binding33.rlShareSelections.hide()
                fragment.binding33.tvDisplayNoteShareSelection.hide()
                val stateWrapper =
                        fragment.binding33.llShareSelectionCurrentStateContainer

                // A new ErrorView is built for each error state, and its retry action reloads with
                // the same participant parcel.
                val errorView = ErrorView(fragment.requireContext())
                errorView.setError(uiErrorState = state.type,
                        actionTitle = fragment.uiCopiesProvider
                                .formatCopy(UiCopyKey.RETRY),
                        action = ShareSelectionRetryHandler(
                                fragment, participantParcel))
                // Clearing the container before adding keeps exactly one ErrorView in it across
                // repeated error or empty states.
                stateWrapper.removeAllViews()
                stateWrapper.addView(errorView)
                stateWrapper.show()
            }

            is ShareSelectionViewModel.UiState.Empty -> {
                fragment.binding33.pLoadingView.hide()
                fragment.binding33.rlShareSelections.hide()
                fragment.binding33.tvDisplayNoteShareSelection.hide()

                val stateWrapper = fragment.binding33
                        .llShareSelectionCurrentStateContainer

                val errorView = ErrorView(fragment.requireContext())
                stateWrapper.removeAllViews()
                stateWrapper.addView(errorView)
                // The empty state reuses ErrorView's layout, finding its message and retry button
                // by id. If either id is absent, the safe call skips that step without failing.
                stateWrapper.findViewById<TextView>(R.id.tvErrorText2)
                        ?.apply {
                            text = state.message
                        }
                stateWrapper.findViewById<Button>(R.id.bErrorRetry)
                        ?.apply { hide() }
                stateWrapper.show()
            }

            is ShareSelectionViewModel.UiState.DataLoaded -> {
                fragment.binding33.pLoadingView.hide()
                fragment.binding33.tvDisplayNoteShareSelection.show()
                fragment.binding33.llShareSelectionCurrentStateContainer
                        .hide()
                fragment.binding33.rlShareSelections.show()

                // The setup runs only when no adapter is set, so later DataLoaded states keep the
                // same layout manager and adapter. With the item animator set to null, list
                // changes show without animation.
                if (fragment.binding33.rlShareSelections.adapter == null) {
                    fragment.binding33.rlShareSelections.itemAnimator = null
                    fragment.binding33.rlShareSelections.layoutManager =
                            LinearLayoutManager(fragment.requireContext())
                    fragment.binding33.rlShareSelections.adapter =
                            (fragment.adapter)
                }
                // Rows are submitted on every DataLoaded, not only the first, so later states
                // replace the shown list.
                fragment.adapter.submitList(state.viewModels)
            }
        }
    }
}
