/*
 * Renders one meeting row of the accept/reject list and turns taps on it into click streams. The
 * init block sets the fixed label texts once and hands each throttled click stream to the shared
 * relay, so subscribers get one stream per holder rather than one per bind. bind does a full
 * redraw when there are no payloads, and otherwise reads each payload as a list of change keys and
 * redraws only the matching parts. The full path and the partial path share bindActions,
 * bindColleagues and bindCymeLixLabel.
 */
package acceptreject

import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import beyondordinary.events.mobile.possible.R
import com.norrovan.acceptreject.data.AcceptRejectMeetingProgramParticipation
import agenda.AgendaStatus
import app.agenda2.AcceptRejectListItem
import app.agenda2.AcceptRejectListItem.AcceptRejectListMeetingCellViewModel
import databinding.AcceptRejectColleagueBinding
import databinding.AcceptRejectItemBinding
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui.listeners.hide
import app.ui.listeners.show
import com.jakewharton.rxrelay3.PublishRelay
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import java.util.concurrent.TimeUnit

class AcceptRejectViewHolder2(binding: AcceptRejectItemBinding, itemClickRelay: PublishRelay<ItemClickEvent>, override val uiCopiesProvider: UiCopiesFormatter, platformConstantCopyProvider: TextResolver) : AcceptRejectViewHolder(binding.root), UiCopiesHolder {

    private val timeView = binding.iTimeView
    private val info = timeView.mbSubType
    private val participantInfoView = binding.iParticipantInfoView
    private val cymeLixLabelContainer = binding.llCymeLixLabelContainer
    private val colleaguesNamesContainer = binding.llColleaguesNamesContainer
    private val actionsBinding = binding.ilActions
    private val acceptRadioButton = actionsBinding.mrbAccept
    private val acceptContainer = actionsBinding.llAcceptButtonContainer
    private val rejectRadioButton = actionsBinding.mrbReject
    private val rejectContainer = actionsBinding.llRejectButtonContainer
    private val divider = binding.vDivider
    private val newDropoutImage = binding.ivNewDropout
    private val confirmedLabel = binding.tvConfirmedLabel
    private val noColleagueImage = binding.ivNoColleagueAvailable
    private val noColleagueLabel = binding.tvNoColleagueLabel
    private val top = binding.mcvAcceptRejectTop
    private val colleaguesLabel = binding.tvColleaguesLabel
    private val addColleaguesImage = binding.ivAddColleaguesImage
    private val actionsCardView = binding.mcvActionsCardView
    private val confirmedCheck = binding.ivConfirmedCheck
    private val reasonsContainer = binding.iReasonsContainer

    companion object {
        const val NONE = 0
    }

    init {
        // The confirmed label comes from the platform constants, looked up by the
        // "programAgendaStatus" group and the enum name, while the other labels come from the UI
        // copies.
        confirmedLabel.text = platformConstantCopyProvider.resolveText("programAgendaStatus", AgendaStatus.CONFIRMED.name)
        noColleagueLabel.text = uiCopiesProvider.formatCopy(ListCopyKey.NO_COLLEAGUE_AVAILABLE)
        colleaguesLabel.text = uiCopiesProvider.formatCopy(ListCopyKey.COLLEAGUES)
        acceptRadioButton.text = uiCopiesProvider.formatCopy(ListCopyKey.ACCEPT)
        rejectRadioButton.text = uiCopiesProvider.formatCopy(ListCopyKey.REJECT)

        // Clips the card's children to the card's outline, so content is drawn inside the rounded
        // shape.
        top.setClipToOutline(true)

        // Each click emits the adapter position; -1 means the holder is no longer bound
        val cymeLixEvent = cymeLixLabelContainer.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).map { bindingAdapterPosition }.filter { it != -1 }.observeOn(AndroidSchedulers.mainThread())
        // The subscriber can tell these streams apart only by their wrapper type: CountProvider,
        // ItemClickEventStream (used for both the launch icon and the name), PositionRelayHolder2
        // for accept and PositionRelayHolder for reject.
        itemClickRelay.accept(CountProvider(cymeLixEvent))

        val participationInfoEvent = participantInfoView.ivLaunch.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).map { bindingAdapterPosition }.filter { it != -1 }.observeOn(AndroidSchedulers.mainThread())
        itemClickRelay.accept(ItemClickEventStream(participationInfoEvent))

        val participationNameEvent = participantInfoView.tvNamePrimaryParticipant.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).map { bindingAdapterPosition }.filter { it != -1 }.observeOn(AndroidSchedulers.mainThread())
        itemClickRelay.accept(ItemClickEventStream(participationNameEvent))

        val acceptEvent = acceptContainer.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).map { bindingAdapterPosition }.filter { it != -1 }.observeOn(AndroidSchedulers.mainThread())
        itemClickRelay.accept(PositionRelayHolder2(acceptEvent))

        val rejectEvent = rejectContainer.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).map { bindingAdapterPosition }.filter { it != -1 }.observeOn(AndroidSchedulers.mainThread())
        itemClickRelay.accept(PositionRelayHolder(rejectEvent))
    }

    override fun bind(item: AcceptRejectListItem, payloads: List<Any>?) {
        // The smart cast throws ClassCastException if the adapter passes any other list item type.
        item as AcceptRejectListMeetingCellViewModel
        // A null or empty payload list means a full rebind; otherwise only the parts named by the
        // change keys are updated.
        if (payloads.isNullOrEmpty()) {
            timeView.bindTime(item)
            val requiredParticipation = item.meetingParticipations.otherMainParticipation
            val typeFormatted: String? = item.subType?.label
            // The tag is hidden when the row has no sub type or its label is empty.
            if (typeFormatted.isNullOrEmpty()) {
                info.hide()
            } else {
                // The sub type carries no colour or background of its own, so the tag uses the
                // blue text and the active tag background.
                val colorVal = R.color.blue_530
                info.text = typeFormatted
                info.setTextColor(ContextCompat.getColor(itemView.context, colorVal))
                val drawableVal = R.drawable.agenda_type_tag_bg_active
                info.background = ContextCompat.getDrawable(itemView.context, drawableVal)
                info.show()
            }
            // The card backgrounds are reset on every full bind because holders are recycled
            // across rows.
            top.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            actionsCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            // Participations of any other type fall into the else branch, which leaves the
            // participant view as it was last bound.
            when (requiredParticipation) {
                is AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramIndividualParticipation -> {
                    participantInfoView.bindIndividualParticipant(requiredParticipation.summary)
                }
                is AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramOrganizationParticipation -> {
                    // An organization shows only its name; the company and position fields, which
                    // an individual binding may have filled, are hidden.
                    with(participantInfoView) {
                        tvNamePrimaryParticipant.text = requiredParticipation.namedItem.name
                        tvCompany.hide()
                        tvPosition.hide()
                    }
                }
                else -> {}
            }
            // Passing false keeps the label from flashing on a full bind; it is highlighted only
            // when a payload reports that it changed.
            bindCymeLixLabel(item, false)
            bindColleagues(item)
            if (item.showNoColleagueAvailable) {
                noColleagueImage.show()
                noColleagueLabel.show()
            } else {
                noColleagueImage.hide()
                noColleagueLabel.hide()
            }
            // The reasons container gets both the other party's reason and the user's own reason,
            // plus whether the user rejected, and decides its own display.
            reasonsContainer.bindReasons(item.otherParticipationReasonLabel, item.primaryParticipationReason, item.myReasonLabel, item.isRejectedByMe)
            if (item.isNewMeetingFromDropout) newDropoutImage.show() else newDropoutImage.hide()
            bindActions(item)
        } else {
            payloads.forEach { payload ->
                val changedList = payload as MutableList<String>
                changedList.forEach { change ->
                    if ("AcceptedChanged" == change || "RejectedChanged" == change || "ConfirmedChanged" == change) {
                        bindActions(item)
                    }
                    if ("TimeZoneChanged" == change) timeView.bindTime(item)
                    if ("NewMeetingFromDropoutChanged" == change) {
                        if (item.isNewMeetingFromDropout) newDropoutImage.show() else newDropoutImage.hide()
                    }
                    // true makes bindCymeLixLabel highlight the label, showing the user that this
                    // part changed.
                    if ("ShouldShowCymeLixChanged" == change) bindCymeLixLabel(item, true)
                    if ("colleaguesAvailableChanged" == change) {
                        if (item.showNoColleagueAvailable) {
                            noColleagueImage.show()
                            noColleagueLabel.show()
                        } else {
                            noColleagueImage.hide()
                            noColleagueLabel.hide()
                        }
                    }
                    if ("ColleaguesChanged" == change) bindColleagues(item)
                }
            }
        }
    }

    /**
     * The icon reflects only whether colleagues exist: settings when the list is non-empty, add
     * when it is empty. The names list itself is rebuilt only while shouldShowCymeLix is true.
     */
    fun bindColleagues(item: AcceptRejectListMeetingCellViewModel) {
        val colleagues = item.meetingParticipations.myColleagues
        if (colleagues.isNotEmpty()) addColleaguesImage.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_outline_settings_24))
        else addColleaguesImage.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_add))
        if (item.shouldShowCymeLix) {
            // Clearing the container first keeps a rebind from stacking names; binding three
            // colleagues twice still shows three.
            colleaguesNamesContainer.removeAllViews()
            colleagues.forEach {
                val colleagueView = NameView(itemView.context)
                // The layout is inflated with attachToRoot false and then added by hand, so the
                // NameView holds it as its only child.
                val view = LayoutInflater.from(colleagueView.context).inflate(R.layout.accept_reject_colleague, colleagueView, false)
                colleagueView.addView(view)
                val binding = AcceptRejectColleagueBinding.bind(view)
                colleagueView.nameTextView = binding.tvColleaguesName
                // A null participant name is shown as an empty string.
                colleagueView.setName(it.participant.name.orEmpty())
                colleaguesNamesContainer.addView(colleagueView)
            }
            colleaguesNamesContainer.show()
        } else colleaguesNamesContainer.hide()
    }

    /**
     * When shown and updated from a payload, the label is also highlighted; when hidden, the flag
     * is ignored.
     */
    fun bindCymeLixLabel(item: AcceptRejectListMeetingCellViewModel, isPayload: Boolean) {
        if (item.shouldShowCymeLix) {
            cymeLixLabelContainer.show()
            if (isPayload) cymeLixLabelContainer.highlight()
        } else cymeLixLabelContainer.hide()
    }

    fun bindActions(item: AcceptRejectListMeetingCellViewModel) {
        // A confirmed meeting swaps the accept/reject controls for the confirmed label and check
        // and shows the divider; otherwise the controls show and the divider is hidden.
        when (item.isConfirmedMeeting) {
            true -> { // confirmed
                confirmedLabel.show()
                confirmedCheck.show()
                actionsBinding.root.hide()
                divider.show()
            }
            else -> {
                confirmedLabel.hide()
                confirmedCheck.hide()
                actionsBinding.root.show()
                acceptRadioButton.apply {
                    if (item.isAcceptedByMe) { // accepted
                        isChecked = true
                        // The accept button is tinted green only when the user has accepted;
                        // otherwise it gets the unselected stroke colour.
                        buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.green_130))
                    } else {
                        isChecked = false
                        buttonTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.unselected_stroke))
                    }
                }
                // With reject hidden, accept takes the full box background; otherwise it uses the
                // right-side box background next to reject.
                when (item.hideRejectButton) {
                    true -> {
                        rejectContainer.hide()
                        acceptContainer.setBackground(AppCompatResources.getDrawable(itemView.context, R.drawable.box_blue_bg))
                    }
                    else -> {
                        rejectContainer.show()
                        acceptContainer.setBackground(AppCompatResources.getDrawable(itemView.context, R.drawable.right_box_blue_bg))
                    }
                }
                rejectRadioButton.apply {
                    // A meeting that cannot be rejected greys out the reject text and tint and
                    // leaves the button unchecked, whatever isRejectedByMe says.
                    if (item.isRejectableMeeting) {
                        if (item.isRejectedByMe) {
                            isChecked = true
                            buttonTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.red_120))
                        } else {
                            isChecked = false
                            buttonTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.unselected_stroke))
                        }
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_530))
                    } else {
                        isChecked = false
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_510))
                        buttonTintList = ColorStateList.valueOf(itemView.context.getColor(R.color.grey_510))
                    }
                }
                divider.hide()
            }
        }
    }
}
