/*
 * Shows the rows of a schedule's details in a RecyclerView: a list of DetailsListItem values is
 * diffed by ColleagueDiffCallback, and each item's viewType picks the ViewHolder that draws it.
 * Each holder subscribes to its own tap sources once, when it is created. It throttles them and
 * pushes UiEvent values into one shared relay, which callers read through clicks. Every
 * subscription is added to the CompositeDisposable passed in, so the owner of that composite
 * decides when the taps stop. Binding passes the adapter itself as the UiCopiesHolder, so every
 * holder reads display copies from the same formatter.
 */
package app.schedule

import io.reactivex.rxjava3.internal.operators.observable.ObservableHide
import io.reactivex.rxjava3.internal.functions.Functions
import com.jakewharton.rxrelay3.PublishRelay
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.R
import com.google.android.material.textview.MaterialTextView
import java.util.concurrent.TimeUnit
import app.followup.ScheduleMessageKey
import app.schedule.ParticipantCellModel.CalvelorParticipantCellViewModel
import app.schedule.ParticipantCellModel.ColleagueCellViewModel
import app.schedule.ParticipantCellModel.IndividualCellViewModel
import app.schedule.ParticipantCellModel.OrganizationCellViewModel
import app.schedule.ParticipantCellModel.OrganizationRepCellViewModel
import app.ui.listeners.hide
import app.ui.listeners.show
import com.jakewharton.rxbinding4.view.clicks
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import databinding.EmptyListBinding
import databinding.MeetingColleagueBinding
import databinding.MeetingHostBinding
import databinding.OrgRepBinding
import databinding.PanelBinding
import databinding.ViewTypeItemBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

/**
 * Holders are created per view type and rebound on scroll, so each bind must set or hide every
 * view it touches, or a recycled row keeps the previous item's state.
 */
class ScheduleDetailsAdapter(
    override val uiCopiesProvider: UiCopiesFormatter,
    private val disposables: CompositeDisposable
) : ListAdapter<DetailsListItem, RecyclerView.ViewHolder>(ColleagueDiffCallback()),  UiCopiesHolder {
    /**
     * A PublishRelay never terminates, so one holder's error cannot end the stream for others;
     * events pushed while nobody is subscribed are dropped, not buffered.
     */
    private val clickSubject: PublishRelay<UiEvent> = PublishRelay.create<UiEvent>()
    /**
     * Wrapping the relay in ObservableHide hides its identity, so subscribers cannot cast it back
     * and push events of their own.
     */
    val clicks: ObservableHide<UiEvent?> = ObservableHide(clickSubject)

    /**
     * The number returned here comes straight from the item and must be one of the cases in
     * onCreateViewHolder, or creation throws IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Mapping used by this switch: 201 empty message, 200 colleague header, 103 colleague, 100
        // host, 202 divider, 104 initiator, 102 organisation rep, 101 organisation.
        return when (viewType) {
            201 -> {
                val view = parent.inflate(R.layout.item_schedule_detail_list_empty)
                EmptyViewHolder(EmptyListBinding.bind(view))
            }

            200 -> {
                val view = parent.inflate(R.layout.item_schedule_detail_colleague_header)
                ColleagueHeaderViewHolder(PanelBinding.bind(view), clickSubject, disposables)
            }

            103 -> {
                val view = parent.inflate(R.layout.item_schedule_details_meeting_colleague)
                MeetingColleagueViewHolder(
                    MeetingColleagueBinding.bind(view), clickSubject, disposables
                )
            }

            100 -> {
                // The host and initiator holders share the MeetingHostBinding layout, and each
                // init hides the parts it does not use.
                MeetingHostViewHolder(
                    MeetingHostBinding.inflate(LayoutInflater.from(parent.context), parent),
                    disposables,
                    clickSubject,
                    uiCopiesProvider
                )
            }

            202 -> {
                val view = parent.inflate(R.layout.item_schedule_detail_divider)
                DividerViewHolder(view)
            }
            104 -> {
                MeetingInitiatorViewHolder(
                    MeetingHostBinding.inflate(LayoutInflater.from(parent.context), parent),
                    clickSubject,
                    disposables
                )
            }

            102 -> {
                OrgRepViewHolder(OrgRepBinding.bind(parent.inflate(R.layout.item_schedule_details_meeting_org_rep)), clickSubject, disposables, uiCopiesProvider)
            }

            101 -> {
                OrganisationViewHolder(
                    ViewTypeItemBinding.bind(parent.inflate(R.layout.item_schedule_details_meeting_organisation)),
                    disposables,
                    clickSubject,
                    uiCopiesProvider
                )
            }

            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * The cast holds because every holder built in onCreateViewHolder extends
     * BaseScheduleViewHolder; passing this gives the holder the adapter's copies formatter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseScheduleViewHolder
        val item = getItem(position)
        viewHolder.bind(this, item)
    }

    class EmptyViewHolder(private val binding: EmptyListBinding) :
        BaseScheduleViewHolder(binding.root) {
        override fun bind(uiCopies: UiCopiesHolder, item: DetailsListItem) {
            // A hard cast, so an item whose viewType says 201 but whose class is not EmptyViewItem
            // throws ClassCastException during binding.
            item as DetailsListItem.EmptyViewItem
            binding.emptyMessage.text = item.copy
        }

    }

    class MeetingColleagueViewHolder(
        private val binding: MeetingColleagueBinding,
        callback: PublishRelay<UiEvent>,
        disposables: CompositeDisposable
    ) : BaseScheduleViewHolder(binding.root) {

        init {
            // throttleFirst lets the first tap through and drops the rest for 500 ms; taps at 0,
            // 200 and 600 ms send events at 0 and 600 only.
            binding.mbRemindMeeting.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        // adapterPosition is NO_POSITION once the row has been removed or is not
                        // yet laid out, so a late tap sends nothing.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            callback.accept(UiEvent.RemindClicked(adapterPosition))
                        }
                    }, Functions.ON_ERROR_MISSING
                ).apply(disposables::add)
        }

        override fun bind(uiCopies: UiCopiesHolder, item: DetailsListItem) {
            // Items of another type return early and leave the previous item's text and button
            // state in place.
            if (item !is ColleagueCellViewModel) return
            binding.apply {
                tvParticipantName.text = item.name
                tvJobTitle.text = item.jobTitle
                // The remind button is hidden when not wanted, so RemindClicked can only come from
                // rows where showRemindButton is true.
                if (item.showRemindButton) mbRemindMeeting.show() else mbRemindMeeting.hide()
            }
        }
    }

    class ColleagueHeaderViewHolder(
        private val binding: PanelBinding,
        callback: PublishRelay<UiEvent>,
        disposables: CompositeDisposable
    ) : BaseScheduleViewHolder(binding.root) {
        /**
         * The manage button sends CymeLixClicked without a position, but it still checks
         * that the holder is attached so taps on a removed row are dropped.
         */
        init {
            binding.firstView.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            callback.accept(UiEvent.CymeLixClicked)
                        }
                    }, Functions.ON_ERROR_MISSING
                ).apply(disposables::add)
        }

        override fun bind(uiCopies: UiCopiesHolder, item: DetailsListItem) {
            // As in EmptyViewHolder, a mismatched item class throws here instead of being skipped.
            item as DetailsListItem.ColleaguesHeaderItem
            binding.thirdView.text = item.copy
            // The label copy comes through the UiCopiesHolder argument, which onBindViewHolder
            // fills with the adapter.
            binding.secondView.text = uiCopies.uiCopiesProvider.formatCopy(ScheduleMessageKey.MANAGE)
            if (item.showManageButton) binding.firstView.show() else binding.firstView.hide()
        }
    }

    class DividerViewHolder(view: View) : BaseScheduleViewHolder(view) {
        override fun bind(uiCopies: UiCopiesHolder, item: DetailsListItem) {}
    }

    class MeetingHostViewHolder(
        private val binding: MeetingHostBinding,
        disposables: CompositeDisposable,
        private val callback: PublishRelay<UiEvent>,
        private val uiCopiesProvider: UiCopiesFormatter
    ) : BaseScheduleViewHolder(binding.root) {

        /**
         * Runs once per created holder; because it subscribes into the shared composite, each new
         * holder adds three subscriptions that last until that composite is cleared.
         */
        init {
            val mbInitiator = binding.mbInitiator
            // Hidden once here and never shown by bind, so the role badge never appears on host
            // cards.
            mbInitiator.hide()
            // clicks() installs a click listener, which makes the root clickable; bind runs later
            // and sets isClickable from profileViewable, so rows whose profile is not viewable do
            // not emit.
            binding.root.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            callback.accept(UiEvent.MelreTixCardRootClicked(adapterPosition))
                        }
                    },
                    Functions.ON_ERROR_MISSING
                ).apply(disposables::add)

            // A tap on the email text sends ItemMove with the row position.
            binding.tvMaskedEmail.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        callback.accept(UiEvent.ItemMove(adapterPosition, binding.ivInfo.id))
                    }
                }, Functions.ON_ERROR_MISSING).apply(disposables::add)

            // A tap on the info icon sends ItemSwap; bindLinkText shows this icon only when the
            // email is present and not a link.
            binding.ivInfo.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        callback.accept(UiEvent.ItemSwap(adapterPosition, binding.ivInfo.id))
                    }
                }, Functions.ON_ERROR_MISSING).apply(disposables::add)
        }

        override fun bind(uiCopies: UiCopiesHolder, item: DetailsListItem) {
            if (item !is IndividualCellViewModel) return
            binding.apply {

                // Sets the email text, its link styling and the info icon together; a null or
                // empty email hides both views.
                bindLinkText(tvMaskedEmail, ivInfo, item.email, item.emailClickable)

                val itemName = item.name
                val itemCompany = item.eventOrganization
                val itemJobTitle = item.jobTitle
                val itemReason = item.reason
                val context = root.context
                // A non-empty reason becomes a semibold grey prefix, the REASON_PROVIDED copy plus
                // ": ", followed by the reason in default style; for reason "Travel" the row reads
                // "<copy>: Travel" with only the prefix styled. Null or empty reasons show the
                // not-provided copy in italic grey.
                tvReasonBio.text = if (!itemReason.isNullOrEmpty()) {
                    val reasonPrefixSpan = ColorSpan().apply {
                        setFont(ResourcesCompat.getFont(context, R.font.semibold))
                        setColor(ContextCompat.getColor(context, R.color.grey_75))
                    }
                    SpannableBuilder()
                        .append(
                            reasonPrefixSpan,
                            "${uiCopiesProvider.getCopy(ScheduleMessageKey.REASON_PROVIDED)}: "
                        )
                        .append(itemReason)
                        .build()!!
                } else {
                    val reasonLabelSpan = ColorSpan().apply {
                        setColor(ContextCompat.getColor(context, R.color.grey_75))
                        setStyle(ColorSpan.SpanStyleType.ITALIC)
                    }
                    SpannableBuilder()
                        .append(
                            reasonLabelSpan,
                            uiCopiesProvider.getCopy(ScheduleMessageKey.REASON_NOT_PROVIDED_MESSAGE)
                        )
                        .build()!!
                }
                // Visibility is applied after the text is set, so a hidden reason still holds its
                // text if a later bind shows it.
                if (item.hideReason) tvReasonBio.hide()
                else tvReasonBio.show()

                // Both branches set the clickable flag, because a recycled row may have been made
                // clickable by an earlier item.
                if (item.profileViewable) {
                    root.isClickable = true
                    icArrow.show()
                } else {
                    root.isClickable = false
                    icArrow.hide()
                }

                // Null and empty job titles or company names both hide their view instead of
                // showing a blank line.
                if (!itemJobTitle.isNullOrEmpty()) {
                    tvJobTitle.text = itemJobTitle
                    tvJobTitle.show()
                } else tvJobTitle.hide()

                if (!itemCompany.isNullOrEmpty()) {
                    tvCompany.text = itemCompany
                    tvCompany.show()
                } else tvCompany.hide()

                tvName.text = itemName
            }
        }
    }

    class MeetingInitiatorViewHolder(
        private val binding: MeetingHostBinding,
        callback: PublishRelay<UiEvent>,
        disposables: CompositeDisposable
    ) : BaseScheduleViewHolder(binding.root) {

        /**
         * The email text and arrow are hidden here and bind never shows them, so initiator rows
         * never show an email or a profile arrow and have no root tap.
         */
        init {
            binding.apply {
                tvMaskedEmail.hide()
                icArrow.hide()
                ivRoleInfo.clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            // Sends ItemRange with the row position; the icon is visible only for
                            // roles whose icon value is non-null.
                            callback.accept(UiEvent.ItemRange(adapterPosition, binding.ivRoleInfo.id))
                        }
                    }, Functions.ON_ERROR_MISSING)
                    .apply(disposables::add)
            }
        }

        override fun bind(uiCopies: UiCopiesHolder, item: DetailsListItem) {
            // Only CalvelorParticipantCellViewModel items are drawn. Other items leave the view
            // as it was.
            if (item !is CalvelorParticipantCellViewModel) return
            val itemView = itemView
            binding.apply {
                val itemName = item.name
                val itemCompany = item.eventOrganization
                val itemJobTitle = item.jobTitle
                val itemRole = item.role
                val itemReason = item.biography
                // Only null hides the introduction; an empty biography still shows the semibold
                // "BRIEF_INTRODUCTION: " prefix with nothing after it.
                itemReason?.let {
                    // This prefix uses grey_22, while the host and organisation reason prefixes
                    // use grey_75.
                    tvReasonBio.text = SpannableBuilder().append(
                        ColorSpan().apply {
                            setFont(ResourcesCompat.getFont(itemView.context, R.font.semibold))
                            setColor(
                                ContextCompat.getColor(itemView.context, R.color.grey_22)
                            )
                        },
                        "${uiCopies.uiCopiesProvider.getCopy(ScheduleMessageKey.BRIEF_INTRODUCTION)}: "
                    ).appendText(itemReason).build()
                    tvReasonBio.show()
                } ?: tvReasonBio.hide()
                if (itemRole != null) {
                    // The badge takes its text from the role's label and its text colour from the
                    // colour resource of role.value.
                    mbInitiator.text = itemRole.label
                    val role = itemRole.value
                    val colorRes = role.colorRes
                    val txtColor = colorRes.let { ContextCompat.getColor(itemView.context, it) }
                    mbInitiator.setTextColor(txtColor)
                    mbInitiator.show()
                    // icon is the role's copyKey, per the extension below, so the info icon shows
                    // only for roles that have one.
                    if (role.icon != null) ivRoleInfo.show() else ivRoleInfo.hide()
                } else {
                    // Both the badge and the icon are hidden when there is no role, so a recycled
                    // row drops the previous participant's role.
                    mbInitiator.hide()
                    ivRoleInfo.hide()
                }

                if (!itemJobTitle.isNullOrEmpty()) {
                    tvJobTitle.text = itemJobTitle
                    tvJobTitle.show()
                } else tvJobTitle.hide()

                if (!itemCompany.isNullOrEmpty()) {
                    tvCompany.text = itemCompany
                    tvCompany.show()
                } else tvCompany.hide()

                tvName.text = itemName
            }
        }

    }

    class OrgRepViewHolder(
        private val binding: OrgRepBinding,
        callback: PublishRelay<UiEvent>,
        disposables: CompositeDisposable,
        private val uiCopiesProvider: UiCopiesFormatter,
    ) : BaseScheduleViewHolder(binding.root) {

        init {
            // Same event shapes as the host card: an icon tap sends ItemSwap and an email tap
            // sends ItemMove, each with the row position.
            binding.ivInfo.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        callback.accept(UiEvent.ItemSwap(adapterPosition, binding.ivInfo.id))
                    }
                }, Functions.ON_ERROR_MISSING).apply(disposables::add)
            binding.tvMaskedEmail.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        callback.accept(UiEvent.ItemMove(adapterPosition, binding.ivInfo.id))
                    }
                }, Functions.ON_ERROR_MISSING)
                .apply(disposables::add)
        }

        override fun bind(uiCopies: UiCopiesHolder, item: DetailsListItem) {
            if (item !is OrganizationRepCellViewModel) return
            binding.apply {
                bindLinkText(tvMaskedEmail, ivInfo, item.email, item.emailClickable)
                // The section label is set on every bind, although it does not depend on the item.
                tvRepLabel.text = uiCopiesProvider.formatCopy(
                    ScheduleMessageKey.ORGANIZATION_REPS_TITLE
                )
                tvOrgRepName.text = item.name
                // Only null hides the job title here; an empty string leaves the view shown with
                // no text.
                item.jobTitle?.let{
                    tvJobTitle.text = it
                    tvJobTitle.show()
                } ?: tvJobTitle.hide()
            }
        }
    }

    class OrganisationViewHolder(
        private val binding: ViewTypeItemBinding,
        disposables: CompositeDisposable,
        private val callback: PublishRelay<UiEvent>,
        private val uiCopiesProvider: UiCopiesFormatter,
    ) : BaseScheduleViewHolder(binding.rootLayout) {

        /**
         * A tap on the whole organisation card sends the same event type as a host card tap,
         * MelreTixCardRootClicked, with this row's position.
         */
        init {
            // The listener is set on rootLayout, the same view handed to BaseScheduleViewHolder as
            // the item view.
            binding.rootLayout.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            callback.accept(UiEvent.MelreTixCardRootClicked(adapterPosition))
                        }
                    },
                    Functions.ON_ERROR_MISSING
                ).apply(disposables::add)
        }

        override fun bind(uiCopies: UiCopiesHolder, item: DetailsListItem) {
            if (item !is OrganizationCellViewModel) return
            binding.apply {
                // Unlike host cards, organisation cards are made clickable and show their arrow
                // icon on every bind, with no per-item switch.
                rootLayout.isClickable = true
                allIcon.show()
                labelText.text = item.name
                val itemReason = item.reason
                val context = itemView.context
                // Builds the same two reason forms as the host card: a styled REASON_PROVIDED
                // prefix plus the reason, or the italic not-provided copy when the reason is null
                // or empty.
                borderView.text = if (!itemReason.isNullOrEmpty()) {
                    val reasonPrefixSpan = ColorSpan().apply {
                        setFont(ResourcesCompat.getFont(context, R.font.semibold))
                        setColor(ContextCompat.getColor(context, R.color.grey_75))
                    }
                    SpannableBuilder()
                        .append(
                            reasonPrefixSpan,
                            "${uiCopiesProvider.getCopy(ScheduleMessageKey.REASON_PROVIDED)}: "
                        )
                        .append(itemReason)
                        .build()!!
                } else {
                    val reasonLabelSpan = ColorSpan().apply {
                        setColor(ContextCompat.getColor(context, R.color.grey_75))
                        setStyle(ColorSpan.SpanStyleType.ITALIC)
                    }
                    SpannableBuilder()
                        .append(
                            reasonLabelSpan,
                            uiCopiesProvider.getCopy(ScheduleMessageKey.REASON_NOT_PROVIDED_MESSAGE)
                        )
                        .build()!!
                }
                // Always shown, since one of the two reason texts is always set.
                borderView.show()
            }
        }
    }

    abstract class BaseScheduleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Shared by the host and rep holders. A link is drawn blue and underlined with its icon
         * hidden; plain text is grey with the icon shown. Null or empty text hides both views.
         */
        fun bindLinkText(textView: MaterialTextView, icon: ImageView, text: String?, isLink: Boolean) {
            if (!text.isNullOrEmpty()) {
                textView.text = text
                textView.show()
                if (isLink) {
                    icon.hide()
                    textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_link))
                    textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                } else {
                    icon.show()
                    textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_75))
                    // Setting paint flags to 0 clears the underline left by a recycled link row,
                    // along with any other paint flags the view had.
                    textView.paintFlags = 0
                }
            } else {
                textView.hide()
                icon.hide()
            }
        }

        /**
         * Called from onBindViewHolder with the item at the holder's position; each subclass
         * decides whether a wrong item type throws or is ignored.
         */
        abstract fun bind(uiCopies: UiCopiesHolder, item: DetailsListItem)
    }
}

/**
 * Passing the parent with attachToRoot false lets the XML layout params resolve against the parent
 * while RecyclerView attaches the view itself.
 */
private fun ViewGroup.inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)

/** A role shows its info icon when it has a copy that explains it (leaders and moderators). */
private val app.event.model.ParticipantRole.icon get() = copyKey
