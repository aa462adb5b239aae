/*
 * Binds one rep-assignment row of the accept/reject list. A full bind fills in the time, the sub
 * type tag, the participant info, the manage-or-assign rep area, the no-reps state and the
 * reasons. A bind with payloads redraws only the parts named by string tokens. The six click
 * streams are built once, at construction, and pushed into the shared itemClickRelay. The rep area
 * is state shared by updateManageOrAssign and updateNoRepsState: the first shows the manage or the
 * assign container, and the second may then hide both, so they must run in that order.
 */
package acceptreject

import androidx.core.content.ContextCompat
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import app.ui.listeners.hide as onViewGone
import app.ui.listeners.show as onViewVisible
import databinding.MeetingItemBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.agenda2.AcceptRejectListItem
import app.agenda2.AcceptRejectListItem.AcceptRejectListMeetingRepAssignmentCellViewModel
import com.jakewharton.rxrelay3.PublishRelay
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import java.util.concurrent.TimeUnit

class MeetingItemViewHolder(
    binding: MeetingItemBinding,
    itemClickRelay: PublishRelay<ItemClickEvent>,
    override val uiCopiesProvider: UiCopiesFormatter
):AcceptRejectViewHolder(binding.root), UiCopiesHolder {

    val timeView = binding.iTimeView
    val subTypeText = timeView.mbSubType

    private val participantInfoView = binding.iParticipantInfoView

    val manageText = binding.tvManage
    val manageRepLabelContainer = binding.llManageRepLabelContainer

    val assignRepContainer = binding.llAssignMeetingRepContainer
    val assignLabel = binding.tvAssignLabel
    val meetingRepName = binding.tvMeetingRepName
    private val acceptRejectCard = binding.mcvAcceptRejectTop
    private val reasonsContainer = binding.iReasonsContainer

    private val noRepIcon = binding.ivNoRepAvailable
    private val noRepLabel = binding.tvNoRepLabel

    init{
        // Clips the card's child views to the card's outline.
        acceptRejectCard.clipToOutline = true

        // Each stream emits the row's adapter position per click, skipping rows that have none.
        itemClickRelay.accept(
            CountProvider(
                manageText.clicks().debounce(500, TimeUnit.MILLISECONDS)
                    .map { bindingAdapterPosition }
                    .filter { position -> position != -1 }
                    .observeOn(AndroidSchedulers.mainThread())
            )
        )

        // debounce emits a click only after 500 ms with no further click, so a burst of taps
        // yields one event. Because debounce runs on RxJava's computation scheduler, each stream
        // switches back to the main thread. The position is read when the debounced click emits,
        // not when the view was tapped.
        itemClickRelay.accept(
            CountProvider(
                binding.ivSettings.clicks().debounce(500, TimeUnit.MILLISECONDS)
                    .map { bindingAdapterPosition }
                    .filter { position -> position != -1 }
                    .observeOn(AndroidSchedulers.mainThread())
            )
        )

        itemClickRelay.accept(
            CountProvider(
                meetingRepName.clicks().debounce(500, TimeUnit.MILLISECONDS)
                    .map { bindingAdapterPosition }
                    .filter { position -> position != -1 }
                    .observeOn(AndroidSchedulers.mainThread())
            )
        )

        itemClickRelay.accept(
            CountProvider(
                assignRepContainer.clicks().debounce(500, TimeUnit.MILLISECONDS)
                    .map { bindingAdapterPosition }
                    .filter { position -> position != -1 }
                    .observeOn(AndroidSchedulers.mainThread())
            )
        )

        // These two streams are wrapped in ItemClickEventStream instead of CountProvider, so they
        // reach the relay as a different event type from the four above.
        val ivLaunch = participantInfoView.ivLaunch
        itemClickRelay.accept(
            ItemClickEventStream(
                ivLaunch.clicks().debounce(500, TimeUnit.MILLISECONDS)
                    .map { bindingAdapterPosition }
                    .filter { position -> position != -1 }
                    .observeOn(AndroidSchedulers.mainThread())
            )
        )

        val rowParticipantName = participantInfoView.tvNamePrimaryParticipant
        itemClickRelay.accept(
            ItemClickEventStream(
                rowParticipantName.clicks().debounce(500, TimeUnit.MILLISECONDS)
                    .map { bindingAdapterPosition }
                    .filter { position -> position != -1 }
                    .observeOn(AndroidSchedulers.mainThread())
            )
        )
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }

    override fun bind(agendaRow: AcceptRejectListItem, payloads: List<Any>?) {
        // Throws ClassCastException if the row is not a rep assignment row.
        val rowData = agendaRow as AcceptRejectListMeetingRepAssignmentCellViewModel
        // A null or empty payload list means a full rebind. Otherwise only the parts named by
        // payload tokens are redrawn, and the rest of the row stays as it was last bound.
        if (payloads.isNullOrEmpty()){
            timeView.bindTime(rowData)

            val invitedText = rowData.subType?.label
            // Hides the tag when the row has no sub type label; a shown tag uses the active blue
            // style.
            if (invitedText.isNullOrEmpty()) {
                subTypeText.onViewGone()
            } else {
                val color = R.color.blue_530
                subTypeText.setText(invitedText)
                subTypeText.setTextColor(ContextCompat.getColor(itemView.context, color))
                val backgroundResId = R.drawable.agenda_type_tag_bg_active
                subTypeText.background = ContextCompat.getDrawable(itemView.context, backgroundResId)
                subTypeText.onViewVisible()
            }

            // Set on every full bind, so a recycled holder always shows a white card.
            acceptRejectCard.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))

            participantInfoView.bindIndividualParticipant(rowData.mainParticipationData)

            // Must run before updateNoRepsState, which hides both rep containers when no rep is
            // available. In the reverse order, the manage or assign container would show again.
            updateManageOrAssign(rowData)

            updateNoRepsState(rowData)

            reasonsContainer.bindReasons(
                rowData.otherParticipationReasonLabel, rowData.primaryParticipationReason,
                rowData.myReasonLabel, false
            )
        }else{
            // Each payload is cast to a list of strings, so a payload of any other type throws
            // ClassCastException. For example, ["TimeZoneChanged", "repsAvailableChanged"] rebinds
            // the time, then the rep area, then the no-reps state. Tokens it does not know are
            // ignored.
            payloads.forEach { payload ->
                (payload as MutableList<String>).forEach {
                    if (it == "TimeZoneChanged") {
                        timeView.bindTime(rowData)
                    }
                    if (it == "ShouldShowManageRepChanged") {
                        updateManageOrAssign(rowData)
                    }
                    if (it == "repsAvailableChanged") {
                        updateManageOrAssign(rowData)
                        updateNoRepsState(rowData)
                    }
                }
            }
        }
    }

    /**
     * First clears the no-reps icon and label. Then, depending on shouldShowManageMeetingRep, it
     * shows either the manage container with the assigned rep name and the MANAGE copy, or the
     * assign container with the ASSIGN copy.
     */
    private fun updateManageOrAssign(rowData: AcceptRejectListMeetingRepAssignmentCellViewModel) {
        noRepIcon.onViewGone()
        noRepLabel.onViewGone()

        if (rowData.shouldShowManageMeetingRep) {
            manageRepLabelContainer.onViewVisible()
            assignRepContainer.onViewGone()
            val key = UiCopyKey.MANAGE
            val formatCopy = uiCopiesProvider.formatCopy(key)
            manageText.text =formatCopy
            meetingRepName.text = rowData.assignedMeetingRepName
        } else {
            manageRepLabelContainer.onViewGone()
            assignRepContainer.onViewVisible()
            val key = UiCopyKey.ASSIGN
            val formatCopy = uiCopiesProvider.formatCopy(key)
            assignLabel.text = formatCopy
        }
    }

    /**
     * When no rep is available, shows the icon and the NO_REPS_AVAILABLE copy and hides both rep
     * containers, overriding what updateManageOrAssign showed. Otherwise it hides only the no-reps
     * views and leaves the rep containers as they are.
     */
    private fun updateNoRepsState(rowData: AcceptRejectListMeetingRepAssignmentCellViewModel) {
        if (rowData.shouldShowNoMeetingRepAvailable) {
            noRepIcon.onViewVisible()
            noRepLabel.onViewVisible()
            noRepLabel.text =uiCopiesProvider.formatCopy(ListCopyKey.NO_REPS_AVAILABLE)
            manageRepLabelContainer.onViewGone()
            assignRepContainer.onViewGone()
        }else {
            noRepIcon.onViewGone()
            noRepLabel.onViewGone()
        }
    }

}
