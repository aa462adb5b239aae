/*
 * Renders the view model's participant-list states onto the participant screen by switching the
 * visibility of the header container, loader, error/empty container and recycler for each state. A
 * loaded state also picks the header texts by args.viewMode and hands the participants to the
 * fragment's adapter. Empty and error states rebuild an ErrorView inside llErrorEmptyContainer.
 * The recycler gets its layout manager and adapter lazily on the first loaded state and reuses
 * that adapter afterwards.
 */
package app.melretix

import android.view.View
import android.widget.TextView
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.LinearLayoutManager
import app.melretix.ManageParticipantViewModel.ParticipantListState.ParticipantListEmpty
import app.melretix.ManageParticipantViewModel.ParticipantListState.ParticipantListError
import app.melretix.ManageParticipantViewModel.ParticipantListState.ParticipantListLoaded
import app.melretix.ManageParticipantViewModel.ParticipantListState.ParticipantListLoading
import app.melretix.ManageParticipantViewModel.ParticipantListState
import app.ui.listeners.hide
import app.ui.listeners.resolveThemeColor
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import com.google.android.material.button.MaterialButton
import com.norrovan.base.ErrorView
import databinding.ParticipantScreenBinding
import kotlinx.coroutines.flow.FlowCollector
import staticdata.UiCopyKey

class ParticipantListRenderer(
    private val binding: ParticipantScreenBinding,
    private val fragment: CymeLixFragment,
    private val args: ParticipantParcel,
) : FlowCollector<ParticipantListState> {

    override suspend fun emit(value: ParticipantListState) {
        when (value) {

            is ParticipantListLoaded -> {
                binding.rlHeaderMsgContainer.show()
                binding.pLoader.hide()
                binding.llErrorEmptyContainer.hide()
                binding.recyclerColleagues.show()
                binding.tvHeaderMsg.show()
                binding.vDivider1.show()
                // actionDialogText is a pair: in colleague mode, first is the header and second is
                // the can't-be-added notice; in rep mode, displayAssociates picks which of the two
                // becomes the header, parsed as HTML.
                when (args.viewMode) {
                    ManageTarget.MANAGE_COLLEAGUE -> {
                        binding.tvHeaderMsg.text = value.actionDialogText.first
                        if (value.displayAssociates) {
                            binding.tvParticipantCantBeAdded.hide()
                            binding.vDivider2.hide()
                        } else {
                            binding.tvParticipantCantBeAdded.text = value.actionDialogText.second
                            binding.tvParticipantCantBeAdded.show()
                            binding.vDivider2.show()
                        }
                    }

                    ManageTarget.MANAGE_MEETING_REP -> {
                        // In rep mode the can't-be-added notice is hidden in both branches.
                        binding.tvParticipantCantBeAdded.hide()
                        if (value.displayAssociates) {
                            binding.tvHeaderMsg.text = value.actionDialogText.first.parseAsHtml()
                        } else {
                            binding.tvHeaderMsg.text = value.actionDialogText.second.parseAsHtml()
                        }

                    }
                }

                // Runs only on the first loaded state; later loaded states just submit new lists
                // to the same adapter instance.
                if (binding.recyclerColleagues.adapter == null) {
                    binding.recyclerColleagues.layoutManager = LinearLayoutManager(fragment.context)
                    binding.recyclerColleagues.adapter = fragment.adapter.value
                }
                if (value.displayRepresentative) {
                    // Clear the current list before submitting the new one
                    fragment.adapter.value.submitList(null)
                    fragment.adapter.value.submitList(value.opponentParticipants)
                    // Posting queues RollbackAction on the recycler's message queue, so it runs
                    // after this emit returns rather than in the middle of it.
                    binding.recyclerColleagues.post (RollbackAction(fragment, binding))
                } else {
                    // Without displayRepresentative, the new list is handed straight to the
                    // adapter over its current items.
                    fragment.adapter.value.submitList(value.opponentParticipants)
                }

            }

            // The empty state shows an ErrorView with its retry button hidden and its second text
            // line set to the viewMode's no-participants copy.
            ParticipantListEmpty -> {
                binding.rlHeaderMsgContainer.hide()
                binding.recyclerColleagues.hide()
                binding.pLoader.hide()
                binding.llErrorEmptyContainer.show()
                // Clearing the old children first keeps repeated empty or error states from
                // stacking several ErrorViews in the container.
                binding.llErrorEmptyContainer.removeAllViews()
                val errorView = ErrorView(fragment.requireContext())
                binding.llErrorEmptyContainer.addView(errorView)
                // The lookup runs after addView, so it searches the container's current children,
                // which include the new ErrorView.
                val button = binding.llErrorEmptyContainer.findViewById<View>(R.id.bErrorRetry)
                button.hide()
                val text = binding.llErrorEmptyContainer.findViewById<TextView>(R.id.tvErrorText2)
                text.text = fragment.uiCopiesProvider.formatCopy(args.viewMode.errorTextCopyKey)
            }

            is ParticipantListError -> {
                binding.rlHeaderMsgContainer.hide()
                binding.pLoader.hide()
                binding.llErrorEmptyContainer.show()
                binding.llErrorEmptyContainer.removeAllViews()
                val errorView = ErrorView(fragment.requireContext())
                val buttonText = fragment.uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
                // RetryAction, which calls fragment.retry(), is handed to the error view together
                // with the retry copy.
                errorView.showError(value.errorType, buttonText, RetryAction(fragment))
                binding.llErrorEmptyContainer.addView(errorView)
                val button = binding.llErrorEmptyContainer.findViewById<MaterialButton>(R.id.bErrorRetry)
                // This is set after showError, so the CLOSE copy is the label that stays on the
                // button.
                button.text = fragment.uiCopiesProvider.formatCopy(UiCopyKey.CLOSE)
                binding.tvHeaderMsg.hide()
                binding.vDivider1.hide()
                binding.recyclerColleagues.hide()
            }

            // The loading state tints the spinner with the theme's primaryDarkBg and shows the
            // loader while the header, error container and list are hidden.
            ParticipantListLoading -> {
                binding.rlHeaderMsgContainer.hide()
                val color = fragment.requireContext().resolveThemeColor(R.attr.primaryDarkBg)
                binding.skManageParticipant.setColor(color)
                binding.pLoader.show()
                binding.llErrorEmptyContainer.hide()
                binding.recyclerColleagues.hide()
            }
        }
    }
}
