/*
 * Renders participant rows and organisation rows for a RecyclerView, choosing a layout from each
 * item's viewType and letting each holder bind its own cast of the item. User rows show a photo, a
 * name, an optional job title and a status area chosen by the item's ParticipantStatus.
 * Organisation rows show a name and either a remote logo or a padded local building icon. Taps on
 * user rows are throttled, turned into adapter positions and pushed through a relay that callers
 * observe via clicks. Those click subscriptions all go into the CompositeDisposable passed in, so
 * the caller owns their lifetime.
 */
package app.chat.addparticipant

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.content.Context
import android.widget.ImageView
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageLoader
import com.jakewharton.rxrelay3.PublishRelay
import com.norrovan.core.platformutils.stickyheaders.ItemsProvider
import com.norrovan.core.platformutils.stickyheaders.SpanProvider
import app.ui.listeners.hide
import app.ui.listeners.setVisible
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemAddParticipantBinding
import beyondordinary.events.mobile.possible.databinding.ItemAddParticipantOrgBinding
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import staticdata.UiCopiesFormatter
import text.utils.dpToPx
import java.util.concurrent.TimeUnit

/**
 * formatter turns status copy keys into display text. disposable collects one click subscription
 * for each user holder created, and this adapter never clears it.
 */
internal class ParticipantAdapter(private val formatter: UiCopiesFormatter, private val disposable: CompositeDisposable) :
    ListAdapter<ParticipantListItem, ParticipantAdapter.ViewHolder>(ParticipantDiffCallback()), ItemsProvider, SpanProvider {

    /**
     * Receives the adapter position of each accepted user-row tap. A PublishRelay only delivers to
     * subscribers present when it emits, so taps made before anyone subscribes are lost.
     */
    private val clickCallback = PublishRelay.create<Int>()

    /**
     * hide() exposes the relay as a plain Observable, so outside code can listen but cannot push
     * positions into it.
     */
    val clicks = clickCallback.hide()

    /**
     * Hands the list the ListAdapter currently shows to the sticky-header ItemsProvider.
     */
    override fun getItems(): List<ParticipantListItem> {
            return currentList
    }

    /**
     * The item's own viewType decides the holder. onCreateViewHolder accepts only 101 and 102, so
     * any other value throws there.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * Payloads are ignored, so a partial change still rebinds the whole row, just as the
     * two-argument overload does.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads : MutableList<Any>,
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * 101 inflates the organisation row and 102 the user row. The user holder also gets the shared
     * disposable and relay so it can wire up its click stream in init.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return when (viewType) {
            101 -> {
                val binding = ItemAddParticipantOrgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OrgViewHolder(binding)
            }

            102 -> {
                val binding = ItemAddParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                UserViewHolder(binding, disposable, clickCallback)
            }

            else -> error("Unknown view tye $viewType")
        }
    }

    /**
     * Positions past the end of currentList return false instead of calling getItem, which would
     * throw. For example, with 3 items, i = 3 gives false.
     */
    override fun isFullSpan(i: Int): Boolean {
        return if (i < currentList.size) {
            getItem(i).isHeader
        } else {
            return false
        }
    }

    /**
     * Each instance subscribes once in init and is then reused across binds, so its subscription
     * lasts as long as the shared disposable.
     */
    inner class UserViewHolder(
        private val binding: ItemAddParticipantBinding,
        disposable: CompositeDisposable,
        clickCallBack: PublishRelay<Int>,

        ) : ParticipantAdapter.ViewHolder(binding.root) {

        /**
         * Reads the position at tap time rather than bind time, so a row moved by a list update
         * reports where it is now.
         */
        inner class ClickSubscriber(private val clickCallback: PublishRelay<Int>, private val holder: ParticipantAdapter.UserViewHolder) : io.reactivex.rxjava3.functions.Consumer<Unit> {
            override fun accept(t: Unit) {
                val integer: Int = holder.adapterPosition
                clickCallback.accept(integer)
            }
        }

        /**
         * throttleFirst keeps the first tap in each 500 ms window and drops the rest, so taps at
         * 0, 200 and 600 ms pass at 0 and 600. The filter drops taps on a holder no longer tied to
         * a position, such as one being removed.
         */
        init {
            disposable.add(
                binding.root
                    .clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .filter { adapterPosition != RecyclerView.NO_POSITION }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ClickSubscriber(clickCallBack, this),
                    ),
            )
        }

        /**
         * Items with viewType 102 must be AttendeeCellViewModel, or this cast throws
         * ClassCastException.
         */
        override fun bind(item: ParticipantListItem) {

            item as ParticipantListItem.AttendeeCellViewModel
            ImageLoader.defaultCallback.load(
                context =binding.ivParticipantProfilePhoto.context,
                url = item.getProfileImageUrl(),
                imageView = binding.ivParticipantProfilePhoto,
                placeholder = R.drawable.ic_profile_placeholder,
                error = R.drawable.ic_profile_placeholder,
                circleCrop = true
            )
            binding.tvParticipantName.text = item.getDisplayName()

            // Every status view is reset to hidden first, because the holder may be reused from a
            // row in another state. The branch below then reveals only what its state needs.
            with(binding) {

                tvParticipantStatus.hide()

                //handle job title...

                if (!item.getJobTitle().isNullOrEmpty()) {
                    tvParticipantJobTitle.show()
                    tvParticipantJobTitle.text = item.getJobTitle()
                } else {
                    tvParticipantJobTitle.hide()
                }

                ivParticipantProfilePhoto.show()
                ivInvite.hide()
                tvParticipantStatus.hide()
                ivConnected.hide()
                ivParticipantStatus.hide()
            }

            // Covers all five states. PENDING and REQUEST_SENT show an icon plus coloured text,
            // REJECTED shows text only, NOT_CONNECTED shows the invite icon and ALREADY_CONNECTED
            // shows the connected icon.
            when(item.participantConnectionState){
                ParticipantStatus.PENDING->{
                    with(binding) {
                        ivParticipantStatus.setImageDrawable(
                            AppCompatResources.getDrawable(
                                ivParticipantStatus.context,
                                R.drawable.ic_pending
                            )
                        )
                        // getText() returns null for states without a copy key, which would leave
                        // the text null; PENDING, REQUEST_SENT and REJECTED all carry one.
                        tvParticipantStatus.text =
                            item.participantConnectionState.getText()?.let { formatter.formatCopy(it) }
                        tvParticipantStatus.setTextColor(
                            ContextCompat.getColor(
                                tvParticipantStatus.context,
                                R.color.red_180
                            )
                        )
                        ivParticipantStatus.show()
                        tvParticipantStatus.show()
                        ivConnected.hide()
                        ivInvite.hide()
                    }
                }
                ParticipantStatus.REQUEST_SENT->{
                    with(binding) {
                        ivParticipantStatus.setImageDrawable(
                            AppCompatResources.getDrawable(
                                ivParticipantStatus.context,
                                R.drawable.ic_sent_status
                            )
                        )
                        tvParticipantStatus.text =
                            item.participantConnectionState.getText()?.let { formatter.formatCopy(it) }
                        tvParticipantStatus.setTextColor(
                            ContextCompat.getColor(
                                tvParticipantStatus.context,
                                R.color.orange_160
                            )
                        )
                       ivParticipantStatus.show()
                        tvParticipantStatus.show()
                        ivConnected.hide()
                        ivInvite.hide()
                    }
                }
                ParticipantStatus.NOT_CONNECTED->{
                    with(binding) {
                        ivParticipantStatus.hide()
                        tvParticipantStatus.hide()
                        ivConnected.hide()
                        ivInvite.show()
                    }
                }
                ParticipantStatus.REJECTED->{
                    with(binding) {
                        ivParticipantStatus.hide()
                        tvParticipantStatus.text =
                            item.participantConnectionState.getText()?.let { formatter.formatCopy(it) }
                        tvParticipantStatus.setTextColor(
                            ContextCompat.getColor(
                                tvParticipantStatus.context,
                                R.color.grey_chat_error
                            )
                        )
                        tvParticipantStatus.show()
                        ivConnected.hide()
                        ivInvite.hide()

                    }
                }
                ParticipantStatus.ALREADY_CONNECTED->{
                    with(binding) {
                        ivParticipantStatus.hide()
                        tvParticipantStatus.hide()
                        ivConnected.show()
                        ivInvite.hide()
                    }
                }
            }
            // Exactly one of the two borders shows: the divider for inner rows and the last-item
            // border for the final row.
            binding.vBorder.setVisible(!item.isLastItem)
            binding.vLastItemBOrder.setVisible(item.isLastItem)

        }

    }

    /**
     * Sets up no click stream, so only user rows report taps.
     */
    inner class OrgViewHolder(private val binding: ItemAddParticipantOrgBinding) :
            ViewHolder(binding.root) {

        /**
         * 4 dp is converted to pixels once per holder and used to inset the local fallback icon.
         */
        private val logoPadding = 4f.dpToPx.toInt()

        @SuppressLint("SetTextI18n")
        override fun bind(item: ParticipantListItem) {
            item as ParticipantListItem.OrgCellViewModel
            with(binding) {
                tvOrgName.text = item.orgName

                val orgLogoUrl = item.logoUrl

                // Null and empty URLs both get the padded local icon. The else branch clears the
                // padding, because a recycled holder may still carry it from an earlier fallback
                // row.
                if (orgLogoUrl.isNullOrEmpty()) {
                    ivOrgLogo.setPadding(logoPadding, logoPadding, logoPadding, logoPadding)
                    ivOrgLogo.setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.drawable.ic_org_building
                        )
                    )
                } else {
                    ivOrgLogo.setPadding(0, 0, 0, 0)
                    ImageLoader.defaultCallback.load(context = itemView.context, url = orgLogoUrl, placeholder = R.drawable.ic_org_building, error = R.drawable.ic_org_building, imageView = ivOrgLogo, circleCrop = false)
                }
            }
        }
    }

    /**
     * Common base so the adapter can call bind on either row type without knowing which one it
     * created.
     */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ParticipantListItem)
    }
}

/** The loader's plain form the rows use: one image into a view, with placeholder and error images. */
private val ImageLoader.defaultCallback get() = this

/**
 * Maps the short argument names onto ImageLoaderConfig: error becomes fallback and circleCrop
 * becomes isCircular, so user photos are cropped to circles and organisation logos are not.
 */
private fun ImageLoader.load(context: Context, url: String?, imageView: ImageView, placeholder: Int, error: Int, circleCrop: Boolean) =
    loadImage(ImageLoader.ImageLoaderConfig(context, url, imageView = imageView, placeHolder = placeholder, fallback = error, isCircular = circleCrop))

