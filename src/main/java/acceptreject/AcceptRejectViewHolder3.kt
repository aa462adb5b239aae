/*
 * Binds one accept/reject meeting row. A full bind shows the time, a topic line with a grey
 * prefix, an optional sub-type tag and the button state. A partial bind reacts only to the change
 * keys in the payloads. The constructor builds three throttled click streams for accept, reject
 * and details, maps each click to the holder's position, and hands the stream, wrapped, to
 * itemClickRelay. updateButtonState switches the row between a confirmed look and accept/reject
 * buttons tinted by the user's own choice.
 */
package acceptreject

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import agenda.AgendaStatus
import app.agenda2.AcceptRejectListItem
import com.jakewharton.rxrelay3.PublishRelay
import databinding.ItemAcceptRejectCalvelorBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import com.jakewharton.rxbinding4.view.clicks
import beyondordinary.events.mobile.possible.R
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import java.util.concurrent.TimeUnit

/** AcceptReject Meeting holder */
internal class AcceptRejectViewHolder3(
    binding: ItemAcceptRejectCalvelorBinding,
    itemClickRelay: PublishRelay<ItemClickEvent>,
    override val uiCopiesProvider: UiCopiesFormatter,
    platformConstantCopyProvider: TextResolver
) :
    AcceptRejectViewHolder(binding.root), UiCopiesHolder {

    private val timeViewBinding = binding.iTimeView
    /**
     * timeView is the tag that bind shows or hides by sub type, not the time text.
     */
    private val timeView = timeViewBinding.mbSubType

    private val buttonsBinding = binding.header
    private val acceptButton = buttonsBinding.mrbAccept
    private val rejectButton = buttonsBinding.mrbReject
    private val subjectView = binding.tvAcceptRejectCalvelorTopic
    private val statusView = binding.tvConfirmedLabel
    private val doneView = binding.ivConfirmedCheck
    private val stroke = binding.vDivider
    private val detailsButton = binding.tvShowDetailsLabel

    init {
        // The status label is set once to the confirmed status, because statusView is shown only
        // for confirmed meetings.
        statusView.text = platformConstantCopyProvider.resolveText(
            "programAgendaStatus",
            AgendaStatus.CONFIRMED.name
        )
        acceptButton.text = uiCopiesProvider.formatCopy(ListCopyKey.ACCEPT)
        rejectButton.text = uiCopiesProvider.formatCopy(ListCopyKey.REJECT)

        detailsButton.text = uiCopiesProvider.formatCopy(UiCopyKey.DETAILS)

        // Accept button click event
        buttonsBinding.llAcceptButtonContainer.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).map {
            // Each stream keeps only the first click in every 500 ms and maps it to the current
            // position. It drops NO_POSITION, which is returned while the holder is not bound to a
            // row. Nothing subscribes here: the built observable is pushed once into
            // itemClickRelay.
            adapterPosition
        }
            .filter { it != RecyclerView.NO_POSITION }
            .observeOn(AndroidSchedulers.mainThread())
            .let(::PositionRelayHolder2)
            .let(itemClickRelay::accept)

        // Reject button click event
        buttonsBinding.llRejectButtonContainer.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).map {
            bindingAdapterPosition
        }
            .filter { it != RecyclerView.NO_POSITION }
            .observeOn(AndroidSchedulers.mainThread())
            .let(::PositionRelayHolder)
            .let(itemClickRelay::accept)

        // Details button click event
        detailsButton.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).map {
            bindingAdapterPosition
        }
            .filter { it != RecyclerView.NO_POSITION }
            .observeOn(AndroidSchedulers.mainThread())
            .let(::PositionRelayHolder3)
            .let(itemClickRelay::accept)
    }

    override fun bind(item: AcceptRejectListItem, payloads: List<Any>?) {
        // Only the Calvelor cell model is accepted, and any other item type throws
        // ClassCastException here.
        val listItem = item as AcceptRejectListItem.AcceptRejectListCalvelorCellViewModel

        // No payloads means a full bind; otherwise only the parts named in the payloads are
        // refreshed.
        if (payloads == null || payloads.isEmpty()) {
            timeViewBinding.bindTime(listItem)

            // The topic line is the localized topic label followed by ": " in grey, then the topic
            // name unstyled.
            subjectView.text = SpannableBuilder().apply {
                val subject = listItem.topicName
                val topicLabel = "${uiCopiesProvider.formatCopy(ListCopyKey.TOPIC)}: "
                append(
                    ColorSpan().apply { color = ContextCompat.getColor(itemView.context, R.color.grey_75) },
                    topicLabel
                )
                builder.append(subject)
            }.build()

            // A missing sub type leaves the text null and hides the tag.
            val statusText = listItem.subType?.label
            // An empty label is treated like a missing one and also hides the tag.
            if (statusText != null && statusText.isNotEmpty()) {
                timeView.text = statusText
                timeView.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_530))
                timeView.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.agenda_type_tag_bg_active
                )
                timeView.show()
            } else {
                timeView.hide()
            }
            updateButtonState(listItem)
        } else {
            for (payload in payloads) {
                // Each payload must be a list of change keys, and a payload of another type throws
                // ClassCastException. For example, ["AcceptedChanged", "TimeZoneChanged"]
                // refreshes the buttons and re-binds the time, while unknown keys are ignored.
                for (change in payload as MutableList<String>) {
                    if ("RejectedChanged" == change || "AcceptedChanged" == change) {
                        updateButtonState(listItem)
                    }

                    if ("TimeZoneChanged" == change) {
                        // The time's time zone changed re-bind time
                        timeViewBinding.bindTime(listItem)
                    }
                }
            }
        }
    }

    /**
     * A confirmed meeting shows the status label, check icon and divider and hides the buttons.
     * Other meetings do the reverse and set each button from the user's own flags: green when
     * accepted, red when rejected, the unselected stroke otherwise. The two flags are checked
     * independently.
     */
    fun updateButtonState(listItem: AcceptRejectListItem.AcceptRejectListCalvelorCellViewModel) {

        if (listItem.isConfirmedMeeting) {

            statusView.show()
            doneView.show()
            buttonsBinding.root.hide()
            stroke.show()
        } else {
            statusView.hide()
            doneView.hide()
            buttonsBinding.root.show()
            stroke.hide()
            if (listItem.isAcceptedByMe) {
                acceptButton.isChecked = true
                acceptButton.buttonTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(itemView.context, R.color.green_130)
                )
            } else {
                acceptButton.isChecked = false
                acceptButton.buttonTintList = ColorStateList.valueOf(
                    itemView.context.getColor(R.color.unselected_stroke)
                )
            }

            if (listItem.isRejectedByMe) {
                rejectButton.isChecked = true
                rejectButton.buttonTintList = ColorStateList.valueOf(
                    itemView.context.getColor(R.color.red_120)
                )
            } else {
                rejectButton.isChecked = false
                rejectButton.buttonTintList = ColorStateList.valueOf(
                    itemView.context.getColor(R.color.unselected_stroke)
                )
            }
        }
    }

    companion object {
        const val defaultViewType = 0
    }
}
