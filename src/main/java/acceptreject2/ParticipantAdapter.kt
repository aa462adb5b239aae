/*
 * Renders participant rows in a RecyclerView and publishes role-info taps as ParticipantEvent
 * values. Every holder shares the adapter's one PublishRelay and CompositeDisposable. Each holder
 * subscribes once, when it is created, to throttled taps on its role icon, and
 * RoleInfoClickHandler turns those taps into events. Binding reads a ParticipantItem and sets the
 * name, optional fields, role label and biography. Each optional view is hidden when its data is
 * absent. The tap subscriptions last until the CompositeDisposable passed in is cleared or
 * disposed.
 */
package acceptreject2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import acceptreject.ListCopyKey
import app.ui.binding.ItemParticipantDetailBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import app.event.model.ParticipantRole
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import java.util.concurrent.TimeUnit

class ParticipantAdapter(
    private val uiCopies: UiCopiesFormatter,
    private val disposables: CompositeDisposable,
) : ListAdapter<ParticipantItem, ParticipantAdapter.ParticipantViewHolder>(ParticipantDiffCallback()) {

    /**
     * One relay shared by every holder, so taps from all rows arrive on a single stream. A relay
     * has no error or completion signal, so no tap can end the stream.
     */
    private val clickRelay: PublishRelay<ParticipantEvent> = PublishRelay.create()

    /**
     * Exposed through Observable.hide() so subscribers get a read-only stream and cannot cast it
     * back to push events themselves.
     */
    val clicks: Observable<ParticipantEvent> = clickRelay.hide()

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row itself. Subscriptions
     * are added per created holder, not per bind, so recycling does not multiply them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_accept_reject_calvelor_participant_detail, parent, false)
        val binding = ItemParticipantDetailBinding.bind(view)
        return ParticipantViewHolder(
            binding = binding,
            callback = clickRelay,
            disposables = disposables,
            uiCopiesProvider = uiCopies
        )
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val item = getItem(position)
        val participant = item.participation
        val participantData = participant.participationData
        val isMyProfile = item.isMe
        // This is the same formatter the adapter received as uiCopies, handed to the holder in
        // onCreateViewHolder.
        val uiCopiesFormatter = holder.uiCopiesProvider
        // For the current user the name is passed through the ME copy key of the formatter; any
        // other participant shows the raw name.
        val name = if (isMyProfile) {
            uiCopiesFormatter.formatCopy(ListCopyKey.ME, participantData.participationData.name)
        } else {
            participantData.participationData.name
        }
        holder.nameView.text = name
        // Job title and company are shown when present and hidden when null, so a recycled row
        // never keeps the previous participant's text.
        participantData.participationData.jobTitle?.let {
            holder.jobTitleView.apply {
                text = it
                show()
            }
        } ?: holder.jobTitleView.hide()
        participantData.participationData.eventOrganization?.let {
            holder.companyView.apply {
                text = it
                show()
            }
        } ?: holder.companyView.hide()
        val roleInfo = participant.role
        // Only leaders and moderators get the role label and info icon; both are hidden in the
        // other branch, so recycled rows do not keep them visible.
        if (roleInfo.value == ParticipantRole.TT_LEADER || roleInfo.value == ParticipantRole.TT_MODERATOR) {
            holder.initiatorView.apply {
                text = roleInfo.label
                // The color comes from the role's own colorRes and is resolved against the row's
                // context, so it follows that context's resources.
                setTextColor(
                    ContextCompat.getColor(holder.itemView.context, roleInfo.value.colorRes)
                )
                show()
            }
            holder.roleInfoView.show()
        } else {
            holder.initiatorView.hide()
            holder.roleInfoView.hide()
        }
        // Runs last so the biography view is hidden or shown on every bind, like job title and
        // company.
        uiCopiesFormatter.configureBiography(item, holder.introView, holder.itemView.context)
    }

    /**
     * Builds two styled spans: the brief-introduction label plus ": " in grey at 1.05 scale,
     * followed by the biography in blue. A null or empty biography hides the view and returns
     * before any span is built.
     */
    private fun UiCopiesFormatter.configureBiography(
        item: ParticipantItem,
        biographyView: MaterialTextView,
        context: Context
    ) {
        val bio = item.participation.participationData.biography
        if (bio.isNullOrEmpty()) {
            biographyView.hide()
            return
        }
        val spannedBioCopy = SpannableBuilder()
            .append(ColorSpan().apply { setScale(1.05F); setColor(ContextCompat.getColor(context, R.color.grey_75)) },
                formatCopy(ListCopyKey.BRIEF_INTRODUCTION) + ": ")
            .append(
                ColorSpan().apply { setColor(ContextCompat.getColor(context, R.color.blue_530)) },
                (bio ?: ""))
            .build()

        biographyView.text = spannedBioCopy
        biographyView.show()
    }

    /**
     * Caches the binding's views so each bind skips lookups, and satisfies UiCopiesHolder by
     * exposing the formatter it was given.
     */
    class ParticipantViewHolder(
        binding: ItemParticipantDetailBinding,
        callback: PublishRelay<ParticipantEvent>,
        disposables: CompositeDisposable,
        override val uiCopiesProvider: UiCopiesFormatter,
    ) : RecyclerView.ViewHolder(binding.root), UiCopiesHolder {

        val nameView = binding.tvParticipantName

        val jobTitleView = binding.tvJobTitle

        val companyView = binding.tvCompany

        val introView = binding.tvIntro

        val initiatorView = binding.mbInitiator

        val roleInfoView = binding.ivRoleInfo

        /**
         * Subscribed once per holder and kept across rebinds, so the handler reads the holder's
         * position at tap time instead of capturing it here.
         */
        init {
            // Role info taps are throttled so quick repeated taps emit a single event.
            binding.ivRoleInfo
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RoleInfoClickHandler(this, callback, binding))
                .addTo(disposables)
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
