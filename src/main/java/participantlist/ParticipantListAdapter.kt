/*
 * Renders a list of participant rows and turns taps on those rows into position-tagged actions
 * that other code can subscribe to. Each view holder wires its five click streams once, when it is
 * created, and publishes into a single relay that the adapter exposes read-only. Each bind first
 * resets the colours, visibility and clickability a recycled row may still carry. It then picks a
 * layout from the item's subtype and, for selection items, from the participation status. A stream
 * only fires while its view is visible and clickable, so the bind helpers decide which actions a
 * row can emit.
 */
package participantlist

import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ViewVisibility
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemParticipantBinding
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import app.activityselection.ActivityAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import participation.ParticipationStatus
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import text.utils.dpToPx
import java.util.concurrent.TimeUnit

/**
 * Throttle window in milliseconds: taps at 0 ms and 300 ms on the same view emit once, and a
 * further tap at 600 ms emits again.
 */
private const val THROTTLE_TIME = 500L

/**
 * Both constructor arguments are passed on to every holder, so all rows share one copy formatter
 * and one disposable container that the owner must clear.
 */
internal class ParticipantListAdapter(
    private val uiCopiesProvider: UiCopiesFormatter,
    private val disposables: CompositeDisposable
) :
    ListAdapter<ParticipantItem, ParticipantListAdapter.ParticipantViewHolder>(IdentifiableDiffCallback()) {

    /**
     * Every holder pushes into this single relay, so subscribers see one merged stream of actions
     * from all rows.
     */
    private val clickRelay = PublishRelay.create<ParticipantAction>()
    /**
     * Exposes the relay as a plain observable, so outside code can subscribe but cannot push
     * actions of its own.
     */
    val clicks = clickRelay.hide()

    /**
     * Holds the row binding and owns the click wiring; the adapter's bind helpers mutate this
     * binding directly.
     */
    class ParticipantViewHolder(
        val binding: ItemParticipantBinding,
        disposables: CompositeDisposable,
        private val uiCopiesProvider: UiCopiesFormatter,
        private val clickRelay: PublishRelay<ParticipantAction>
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }

        // Runs once per created holder, not per bind, so the subscriptions survive recycling and
        // read adapterPosition at tap time. Each event carries a position, not an item, so
        // subscribers must look the item up in the current list. The five subscriptions stay in
        // the shared container until its owner disposes it.
        init {
            // A row tap becomes MarkAttended, but only while the root is clickable, which the bind
            // code allows only for attendance items in the unattended or attended state. The
            // NO_POSITION filter drops taps on a row that is being removed or is not yet bound.
            binding.root
                .clicks()
                .throttleFirst(THROTTLE_TIME, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clickRelay.accept(ParticipantAction.MarkAttended(adapterPosition))
                }
                .addTo(disposables)

            // Emits RemoveParticipant; in the shown bind code only a manage item in the unattended
            // state makes this button clickable.
            binding.mbRemove
                .clicks()
                .throttleFirst(THROTTLE_TIME, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clickRelay.accept(ParticipantAction.RemoveParticipant(adapterPosition))
                }
                .addTo(disposables)

            // Emits NotifyParticipant; showNotifyButton leaves the button clickable only when the
            // participant has not yet been notified.
            binding.mbNotify
                .clicks()
                .throttleFirst(THROTTLE_TIME, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clickRelay.accept(ParticipantAction.NotifyParticipant(adapterPosition))
                }
                .addTo(disposables)

            // Emits RevokeParticipant from the button that bindRevokeStatus shows for unaccepted
            // participants.
            binding.mbRevoke
                .clicks()
                .throttleFirst(THROTTLE_TIME, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clickRelay.accept(ParticipantAction.RevokeParticipant(adapterPosition))
                }
                .addTo(disposables)

            // Emits ResendInvite; the label is clickable only for a manage item whose invite has
            // not been sent.
            binding.mbInviteSent
                .clicks()
                .throttleFirst(THROTTLE_TIME, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    clickRelay.accept(ParticipantAction.ResendInvite(adapterPosition))
                }
                .addTo(disposables)

        }

        // Renders a terminal status such as a cancellation: it greys the row's text, dims both
        // icons and shows the status copy in bold. It also makes the root non-clickable so the row
        // emits no MarkAttended.
        fun bindStatus(
            binding: ItemParticipantBinding,
            copiesKey: CopyKey
        ) {
            val fillAlphaResource = R.color.grey_510
            // The two colours are resolved from different views' contexts, but both views belong
            // to the same row.
            val fillAlpha = ContextCompat
                .getColor(binding.tvStatus.context, fillAlphaResource)
            val fillResource = R.color.blue_950
            val fill = ContextCompat
                .getColor(binding.tvParticipantName.context, fillResource)

            // These grey colours persist on recycled views; onBindViewHolder restores the name,
            // organisation and job title colours, and the selection branch restores the dietary
            // and accessibility colours.
            binding.tvParticipantName.setTextColor(fillAlpha)
            binding.tvOrganizationName.setTextColor(fillAlpha)
            binding.tvParticipantJobTitle.setTextColor(fillAlpha)
            binding.tvDietaryInfo.setTextColor(fillAlpha)
            binding.tvAccessibilityInfo.setTextColor(fillAlpha)
            binding.root.isFocusable = false
            binding.root.isClickable = false
            binding.ivAccessibilityInfo.alpha = 0.5f
            binding.ivDietaryInfo.alpha = 0.5f

            binding.tvStatus.setTextColor(fill)
            binding.tvStatus.text = uiCopiesProvider.formatCopy(copiesKey)
            // Passing the current typeface with BOLD keeps its family and only adds the bold
            // style.
            binding.tvStatus.setTypeface(binding.tvStatus.typeface, Typeface.BOLD)
            ViewVisibility.show(binding.tvStatus)
        }
    }

    /**
     * viewType is ignored, so every row uses the same layout and receives the same shared relay
     * and disposables.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder =
        ParticipantViewHolder(
            ItemParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            disposables,
            uiCopiesProvider,
            clickRelay
        )

    /**
     * Because holders are recycled, this method first undoes anything an earlier bind may have
     * changed and then applies the layout for the item's subtype and status.
     */
    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val participantItem: ParticipantItem = getItem(position)
        val binding = holder.binding

        binding.tvParticipantName.text = participantItem.name
        val participantFillResource = R.color.blue_950
        val participantFill = ContextCompat
            .getColor(binding.tvParticipantName.context, participantFillResource)
        val orgNameFillResource = R.color.grey_101
        val orgNameFill = ContextCompat
            .getColor(binding.tvParticipantJobTitle.context, orgNameFillResource)
        val jobTitleFillResource = R.color.grey_101
        val jobTitleFill =
            ContextCompat
                .getColor(binding.tvOrganizationName.context, jobTitleFillResource)
        // Restores the default colours that bindStatus may have replaced with grey on a previous
        // bind.
        binding.tvParticipantName.setTextColor(participantFill)
        binding.tvOrganizationName.setTextColor(orgNameFill)
        binding.tvParticipantJobTitle.setTextColor(jobTitleFill)

        // Null and empty job titles are both treated as absent, so the view is hidden and its old
        // text is left in place.
        if (participantItem.jobTitle.isNullOrEmpty()) {
            ViewVisibility.hide(binding.tvParticipantJobTitle)
        } else {
            binding.tvParticipantJobTitle.text = participantItem.jobTitle
            ViewVisibility.show(binding.tvParticipantJobTitle)
        }

        // All the flags are at view at first and accordingly there visibility is defined.
        binding.mbStatus.isClickable = false
        binding.mbStatus.isFocusable = false
        binding.mbStatus.alpha = 1f

        binding.mbRemove.isClickable = false
        binding.mbRemove.isFocusable = false
        binding.mbRemove.alpha = 1f

        // Hides every optional control; each later branch shows only the views it needs, so a
        // recycled row cannot keep the buttons from its previous state.
        ViewVisibility.hide(binding.mbNotify)
        ViewVisibility.hide(binding.mbRevoke)
        ViewVisibility.hide(binding.mbStatus)
        ViewVisibility.hide(binding.tvStatus)
        ViewVisibility.hide(binding.mbRemove)
        ViewVisibility.hide(binding.mbInviteSent)
        ViewVisibility.hide(binding.tvAccessibilityInfo)
        ViewVisibility.hide(binding.tvDietaryInfo)
        ViewVisibility.hide(binding.ivDietaryInfo)
        ViewVisibility.hide(binding.ivAccessibilityInfo)

        // prep visibility of views based on participation status
        when (participantItem) {
            is ParticipantItem.NotifyItem -> {
                // Notify items skip the status logic completely; the layout depends only on
                // whether the participant has already been notified.
                holder.binding.showNotifyButton(participantItem.isNotified, holder)
            }
            is SelectionSource -> {
                // The organisation line is filled from participantId, as the code reads it.
                val organizationName = participantItem.participantId
                val participationStatus = participantItem.participantData
                binding.tvOrganizationName.text = organizationName
                ViewVisibility.show(binding.tvOrganizationName)
                // showSeeAccessibilityRequirements returns its argument unchanged, so the icon and
                // label follow the item's flag directly.
                ViewVisibility.setVisible(
                    binding.ivAccessibilityInfo,
                    showSeeAccessibilityRequirements(participantItem.showAccessRequirement)
                )
                ViewVisibility.setVisible(
                    binding.tvAccessibilityInfo,
                    showSeeAccessibilityRequirements(participantItem.showAccessRequirement)
                )
                // The label text is set even when the label is hidden, so it is correct if a later
                // bind shows it.
                binding.tvAccessibilityInfo.text = uiCopiesProvider.formatCopy(
                    ActivityAction.NEED_ASSISTANCE
                )

                val colorResourceForAccessibilityInfo = R.color.blue_950
                val colorForAccessibilityInfo = ContextCompat.getColor(
                    binding.tvAccessibilityInfo.context, colorResourceForAccessibilityInfo
                )

                binding.tvAccessibilityInfo.setTextColor(colorForAccessibilityInfo)
                // An empty dietary string hides both the icon and the text; any non-empty value
                // shows both.
                ViewVisibility.setVisible(
                    binding.ivDietaryInfo,
                    participantItem.dietaryInfo.isNotEmpty()
                )
                ViewVisibility.setVisible(
                    binding.tvDietaryInfo,
                    participantItem.dietaryInfo.isNotEmpty()
                )
                binding.tvDietaryInfo.text = participantItem.dietaryInfo
                val colorResourceForDietaryInfo = R.color.blue_950
                val colorForDietaryInfo = ContextCompat
                    .getColor(
                        binding.tvDietaryInfo.context,
                        colorResourceForDietaryInfo
                    )

                binding.tvDietaryInfo.setTextColor(colorForDietaryInfo)
                // Resets the half opacity that bindStatus applies, so a row reused after a
                // cancelled participant looks normal.
                binding.ivAccessibilityInfo.alpha = 1f
                binding.ivDietaryInfo.alpha = 1f

                // Unaccepted opens the invite and revoke layout, the two cancelled states use the
                // greyed terminal layout, and the attendance states delegate to the item subtype.
                // Any other status leaves the action controls hidden.
                when (participationStatus) {
                    ParticipationStatus.Unaccepted -> {
                        holder.binding.bindRevokeStatus(participantItem, holder)
                    }
                    ParticipationStatus.AdminCancelled -> {
                        val displayStatus = ParticipationStatus.AdminCancelled
                            .toDisplayStatus()
                        // toDisplayStatus maps the status to the copy key that bindStatus shows in
                        // bold.
                        holder.bindStatus(holder.binding, displayStatus)
                    }
                    ParticipationStatus.ParticipantCancelled -> {
                        val displayStatus = ParticipationStatus.ParticipantCancelled
                            .toDisplayStatus()
                        holder.bindStatus(holder.binding, displayStatus)
                    }
                    ParticipationStatus.Unattended -> {
                        holder.binding.bindUnattended(participantItem, holder)
                    }
                    ParticipationStatus.Attended -> {
                        holder.binding.bindAttended(participantItem, holder)
                    }
                    else -> {
                        // This branch only logs and re-hides the controls; it leaves the root's
                        // clickability unchanged.
                        Log.e("", "Unexpected program participation status")
                        ViewVisibility.hide(binding.mbNotify)
                        ViewVisibility.hide(binding.mbRevoke)
                        ViewVisibility.hide(binding.mbStatus)
                        ViewVisibility.hide(binding.tvStatus)
                        ViewVisibility.hide(binding.mbRemove)
                    }
                }
            }
        }
    }

    /**
     * Replaces every other status control with a single notify button and disables the root, so a
     * notify row can emit only NotifyParticipant.
     */
    private fun ItemParticipantBinding.showNotifyButton(
        isNotified: Boolean,
        holder: ParticipantViewHolder
    ) {
        ViewVisibility.hide(tvOrganizationName)
        ViewVisibility.hide(mbStatus)
        ViewVisibility.hide(mbRemove)
        ViewVisibility.hide(mbRevoke)
        ViewVisibility.hide(tvStatus)

        mbNotify.apply {
            // A notified participant gets green copy and a non-clickable button; otherwise the
            // button stays clickable and shows the notify copy in blue.
            if (isNotified) {
                text =
                    uiCopiesProvider.formatCopy(ActivityAction.NOTIFIED)
                icon =
                    AppCompatResources
                        .getDrawable(holder.itemView.context, R.drawable.ic_notified)
                setTextColor(
                    ContextCompat.getColor(tvStatus.context, R.color.green_170)
                )
                setIconTintResource(R.color.green_170)
                // setPadding takes raw pixels, unlike the dpToPx values used elsewhere in this
                // class.
                setPadding(0, 10, 0, 10)
                isClickable = false
                isFocusable = false
            } else {
                text =
                    uiCopiesProvider.formatCopy(ActivityAction.NOTIFY)
                icon =
                    AppCompatResources
                        .getDrawable(holder.itemView.context, R.drawable.ic_notify)
                setTextColor(
                    ContextCompat
                        .getColor(context, R.color.blue_920)
                )
                setPadding(0, 10, 0, 10)
                setIconTintResource(R.color.blue_920)
                isClickable = true
                isFocusable = true
            }

            // These settings apply in both states: mixed-case text, no background and a visible
            // button.
            isAllCaps = false
            background = null
            ViewVisibility.show(this)
            // Disables the other buttons explicitly, since their click listeners remain attached
            // from the holder's init block.
            mbStatus.isClickable = false
            mbStatus.isFocusable = false
            mbRemove.isClickable = false
            mbRemove.isFocusable = false
            root.isFocusable = false
            root.isClickable = false
            // Notify rows never show dietary or accessibility details, even though the selection
            // branch may have shown them on a previous bind.
            ViewVisibility.hide(tvAccessibilityInfo)
            ViewVisibility.hide(tvDietaryInfo)
            ViewVisibility.hide(ivDietaryInfo)
            ViewVisibility.hide(ivAccessibilityInfo)
        }
    }

    /**
     * Passes the flag through unchanged.
     */
    private fun showSeeAccessibilityRequirements(showAccessRequirementFromDto: Boolean): Boolean {
        return showAccessRequirementFromDto
    }

    /**
     * Shows the orange revoke control for an unaccepted participant. For manage items it also sets
     * the invite label, either as static sent copy or as a clickable resend link. For example, a
     * manage item with the label enabled and isInviteSent false shows the resend copy, and tapping
     * it emits ResendInvite for that row's position.
     */
    private fun ItemParticipantBinding.bindRevokeStatus(
        participantItem: ParticipantItem,
        holder: ParticipantViewHolder
    ) {
        mbRevoke.apply {
            // The vararg receives an empty array, so the copy is formatted with no arguments.
            text =
                uiCopiesProvider.formatCopy(ActivityAction.INVITED_FILTER, *emptyArray<Any>())
            val colorForStatus = ContextCompat
                .getColor(mbStatus.context, R.color.orange_160)

            setTextColor(colorForStatus)
            background = null
            ViewVisibility.show(this)

            // The icon is set again on every call because the branch below may clear it on a
            // recycled row.
            icon =
                AppCompatResources
                    .getDrawable(holder.itemView.context, R.drawable.ic_remove_enabled_activity_participant)

            setIconTintResource(R.color.dashboard_action_not_supported_text)
            // toInt truncates the converted size toward zero.
            iconSize =
                dpToPx(20f).toInt()

            // ICON_GRAVITY_END places the icon after the text, with iconPadding as the gap.
            iconGravity = MaterialButton.ICON_GRAVITY_END
            iconPadding = dpToPx(6f).toInt()

            // Only the revoke button is clickable here, so the row itself cannot emit
            // MarkAttended.
            root.isFocusable = false
            root.isClickable = false
            isClickable = true
            isFocusable = true
            // The label starts disabled and without a background; only the not-sent branch below
            // enables it.
            mbInviteSent.isClickable = false
            mbInviteSent.isFocusable = false
            mbInviteSent.background = null
            ViewVisibility.hide(mbRemove)
            ViewVisibility.hide(mbNotify)
            ViewVisibility.hide(mbStatus)
            ViewVisibility.hide(tvStatus)

            //only show invite label for manage items
            if (participantItem is ParticipantItem.ManageItem) {
                // When the label is turned off for a manage item, the revoke control is also shown
                // without an icon and cannot be clicked.
                if (participantItem.shouldShowInviteSentLabel) {
                    ViewVisibility.show(mbInviteSent)
                    //invite has been sent
                    if (participantItem.isInviteSent) {
                        // A sent invite shows a static green label with the sent icon, so it
                        // cannot emit ResendInvite.
                        val colorForInviteSent = ContextCompat
                            .getColor(
                                tvOrganizationName.context,
                                R.color.green_260
                            )

                        mbInviteSent.text = uiCopiesProvider.formatCopy(ActivityAction.INVITE_SENT)
                        mbInviteSent.setTextColor(colorForInviteSent)
                        mbInviteSent.setPadding(0, dpToPx(4f).toInt(), 0, dpToPx(4f).toInt())

                        mbInviteSent.icon =
                            AppCompatResources
                                .getDrawable(mbInviteSent.context, R.drawable.ic_email_sent)
                        mbInviteSent.setIconTintResource(R.color.green_260)
                        mbInviteSent.isClickable = false
                        mbInviteSent.isFocusable = false
                    } else {
                        // invite is not sent invitation label is clickable
                        val colorForResendInvite = ContextCompat
                            .getColor(tvOrganizationName.context, R.color.blue_link)

                        // The not-sent label uses link colouring and stays clickable, so it emits
                        // ResendInvite.
                        mbInviteSent.text =
                            uiCopiesProvider.formatCopy(ActivityAction.RESEND_INVITE)
                        mbInviteSent.setTextColor(colorForResendInvite)
                        mbInviteSent.setPadding(0, dpToPx(4f).toInt(), 0, dpToPx(4f).toInt())

                        mbInviteSent.icon =
                            AppCompatResources
                                .getDrawable(mbInviteSent.context, R.drawable.ic_outgoing_email)
                        mbInviteSent.setIconTintResource(R.color.blue_link)
                        mbInviteSent.isClickable = true
                        mbInviteSent.isFocusable = true
                    }
                } else {
                    // Besides hiding the label, this removes the revoke icon and disables the
                    // revoke button, leaving only its text visible.
                    ViewVisibility.hide(mbInviteSent)
                    mbInviteSent.isClickable = false
                    mbInviteSent.isFocusable = false
                    mbRevoke.icon = null
                    mbRevoke.isClickable = false
                    mbRevoke.isFocusable = false
                }
            } else {
                // Items that are not manage items never show the invite label, and their revoke
                // button stays clickable.
                ViewVisibility.hide(mbInviteSent)
                mbInviteSent.isClickable = false
                mbInviteSent.isFocusable = false
            }
        }
    }

    /**
     * Chooses the not-attended presentation by item subtype: explore items show plain grey text,
     * attendance items show a check-in button with a clickable row, and manage items show a
     * clickable scheduled button.
     */
    private fun ItemParticipantBinding.bindUnattended(
        participantItem: ParticipantItem,
        holder: ParticipantViewHolder
    ) {
        when (participantItem) {
            is ParticipantItem.ExploreItem -> {
                // Explore items are read-only, so the status is plain text and the root is
                // disabled.
                tvStatus.apply {
                    text =
                        uiCopiesProvider.formatCopy(ActivityAction.NOT_ATTENDED)
                    val colorForUnattended = ContextCompat
                        .getColor(tvStatus.context, R.color.grey_510)

                    setTextColor(colorForUnattended)
                }
                ViewVisibility.hide(mbStatus)
                ViewVisibility.show(tvStatus)
                root.isFocusable = false
                root.isClickable = false
            }
            is ParticipantItem.AttendanceItem -> {
                // The outline checkbox and the not-checked-in background mark the check-in
                // control; the tap itself comes from the root, which is enabled below.
                mbStatus.apply {
                    text =
                        uiCopiesProvider.formatCopy(ActivityAction.CHECK_IN)
                    icon =
                        AppCompatResources
                            .getDrawable(holder.itemView.context, R.drawable.ic_check_box_outline)
                    val tintColorResolution = ContextCompat
                        .getColor(mbStatus.context, R.color.blue_920)

                    setTextColor(tintColorResolution)
                    background =
                        ContextCompat.getDrawable(
                            mbStatus.context,
                            R.drawable.bg_not_checked_in
                        )
                    setIconTintResource(R.color.blue_920)
                    ViewVisibility.show(mbStatus)
                }
                ViewVisibility.hide(tvStatus)
                // Enabling the root turns on the MarkAttended stream wired in the holder's init
                // block.
                root.isFocusable = true
                root.isClickable = true
            }
            is ParticipantItem.ManageItem -> {
                // For manage items the remove button shows the scheduled copy, so tapping it emits
                // RemoveParticipant.
                mbRemove.apply {
                    text =
                        uiCopiesProvider.formatCopy(ActivityAction.SCHEDULED)
                    val colorForScheduledState = ContextCompat
                        .getColor(mbStatus.context, R.color.blue_920)

                    setTextColor(colorForScheduledState)
                    background = null
                    ViewVisibility.show(this)
                }
                ViewVisibility.hide(tvStatus)
                root.isFocusable = false
                root.isClickable = false
                mbRemove.isClickable = true
                mbRemove.isFocusable = true
            }
            else -> {
                // Other subtypes get no status control and a disabled root.
                Log.e("ParticipantListAdapter", "No un-attended view for this item")
                ViewVisibility.hide(tvStatus)
                ViewVisibility.hide(mbStatus)
                ViewVisibility.hide(mbRemove)
                root.isFocusable = false
                root.isClickable = false
            }
        }
    }

    /**
     * Mirrors bindUnattended for attended participants: explore and manage items show green text
     * with a disabled root. Attendance items show a filled checkbox, and their root stays
     * clickable, so tapping it still emits MarkAttended.
     */
    private fun ItemParticipantBinding.bindAttended(
        participantItem: ParticipantItem,
        holder: ParticipantViewHolder
    ) {
        when (participantItem) {
            is ParticipantItem.ExploreItem -> {
                tvStatus.apply {
                    text =
                        uiCopiesProvider.formatCopy(ActivityAction.ATTENDED)
                    setTextColor(
                        ContextCompat
                            .getColor(tvStatus.context, R.color.green_170)
                    )
                }
                ViewVisibility.hide(mbStatus)
                ViewVisibility.show(tvStatus)
                root.isFocusable = false
                root.isClickable = false
            }
            is ParticipantItem.AttendanceItem -> {
                // Uses the filled checkbox and the checked-in background so the button differs
                // from the not-checked-in state.
                mbStatus.apply {
                    text =
                        uiCopiesProvider.formatCopy(ActivityAction.CHECKED_IN)
                    icon =
                        AppCompatResources
                            .getDrawable(holder.itemView.context, R.drawable.ic_check_box_fill)
                    val colorGreen170Resource = R.color.green_170
                    val tintColor = ContextCompat
                        .getColor(mbStatus.context, colorGreen170Resource)

                    setTextColor(tintColor)
                    val backgroundCheckedIn = R.drawable.bg_checked_in
                    background = ContextCompat
                        .getDrawable(holder.binding.mbStatus.context, backgroundCheckedIn)
                    val colorResource = R.color.green_170
                    setIconTintResource(colorResource)
                    ViewVisibility.show(mbStatus)
                }
                ViewVisibility.hide(tvStatus)
                // The root stays enabled after check-in, so further taps keep emitting
                // MarkAttended for this position.
                root.isFocusable = true
                root.isClickable = true
            }
            is ParticipantItem.ManageItem -> {
                // Manage items show attendance only as text, with no remove action.
                tvStatus.apply {
                    val colorGreen170Resource = R.color.green_170
                    val colorForAttendeeStatus = ContextCompat.getColor(
                        tvStatus.context, colorGreen170Resource
                    )
                    setTextColor(colorForAttendeeStatus)
                    text = uiCopiesProvider.formatCopy(ActivityAction.ATTENDED)
                }
                ViewVisibility.hide(mbStatus)
                ViewVisibility.show(tvStatus)
                root.isFocusable = false
                root.isClickable = false
            }
            else -> {
                // Other subtypes hide the status views and disable the root.
                Log.e("ParticipantListAdapter", "No attended view for this item")
                ViewVisibility.hide(tvStatus)
                ViewVisibility.hide(mbStatus)
                root.isFocusable = false
                root.isClickable = false
            }
        }
    }
}
