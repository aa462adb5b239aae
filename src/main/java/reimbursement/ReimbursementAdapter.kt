/*
 * Shows a reimbursement screen as a RecyclerView list of four row kinds: a status banner, payment
 * details, an amount summary and receipt cards. Each DisplayItem reports its own viewType, which
 * picks the ViewHolder to inflate, and bind casts the item back to the matching subtype. Each
 * holder subscribes to its click streams once, when it is created, throttles them, and pushes a
 * ViewTypeMarker carrying its adapter position into one shared relay that outside code reads
 * through clickObservable. Every subscription is added to the CompositeDisposable passed in, so
 * clearing that container is what stops the click streams.
 */
package reimbursement

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ViewVisibility
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemPaymentDetailsBinding
import beyondordinary.events.mobile.possible.databinding.ItemReceiptBinding
import beyondordinary.events.mobile.possible.databinding.ItemReimbursementAmountDetailsBinding
import beyondordinary.events.mobile.possible.databinding.ItemReimbursementStatusBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import app.imageloader.ImageLoader
import java.util.concurrent.TimeUnit
import reimbursement.ui.ReimbursementCopyKey
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import staticdata.UiCopiesFormatter
import dimens.dpToPx
import kotlin.math.roundToInt

class ReimbursementAdapter(
    private val copiesProvider: UiCopiesFormatter,
    private val disposables: CompositeDisposable,
) :
    ListAdapter<DisplayItem, ReimbursementAdapter.BaseViewHolder>(
        ReceiptItemDiffCallback()
    ) {

    /**
     * Every holder writes into this relay, and a PublishRelay delivers only to observers
     * subscribed at that moment, so clicks made before anyone subscribes are lost.
     */
    val clickRelay = PublishRelay.create<ViewTypeMarker>()
    /**
     * hide() exposes the relay as a plain Observable, so readers can subscribe but cannot push
     * markers of their own.
     */
    val clickObservable = clickRelay.hide()

    /**
     * The item's own viewType becomes the code that onCreateViewHolder switches on, so each
     * DisplayItem subtype must report one of 101 to 104.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
    /**
     * Each code inflates one binding without attaching it to the parent, because RecyclerView adds
     * the view itself. The three holders that emit clicks also receive the shared relay.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            101 -> {
                val binding = ItemReimbursementStatusBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                return StatusViewHolder(binding)
            }
            102 -> {
                val binding = ItemPaymentDetailsBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                return PaymentDetailsViewHolder(binding, clickRelay)
            }
            103 -> {
                val binding = ItemReimbursementAmountDetailsBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                return AmountDetailsViewHolder(binding, clickRelay)
            }
            104 -> {
                val binding = ItemReceiptBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                return ReceiptViewHolder(binding, clickRelay)
            }
            else -> throw IllegalStateException("Unknown view tye $viewType")
        }
    }

    /**
     * Each subclass casts the DisplayItem it gets to one subtype, so pairing a holder with an item
     * whose viewType points elsewhere throws ClassCastException.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(uiModel: DisplayItem)
    }
    inner class StatusViewHolder(
        private val binding: ItemReimbursementStatusBinding
    ) : BaseViewHolder(binding.root) {

        override fun bind(uiModel: DisplayItem) {
            val uiModel = uiModel as DisplayItem.ReimbursementStatus
            val binding = binding

            // statusLogo is passed as a resource id rather than a URL, and circular cropping is
            // turned off.
            ImageLoader.loadImage(
                ImageLoader.ImageLoaderConfig(
                    context = binding.ivStatus.context,
                    imageResId = uiModel.statusLogo,
                    imageView = binding.ivStatus,
                    isCircular = false,
                )
            )
            binding.tvStatus.apply {
                text = uiModel.statusTitle
                // statusTitleColor is a color resource id, resolved through the view's context
                // before it is applied.
                setTextColor(context.getColor(uiModel.statusTitleColor))
            }

            binding.tvStatusDesc.apply {
                // Only a null description hides the view. An empty string still shows it, with no
                // text.
                uiModel.statusDesc?.let {
                    text = it
                    ViewVisibility.show(this)
                } ?: ViewVisibility.hide(this)
            }

            binding.tvNote.apply {
                // The note is hidden when it is null and also when it is empty, unlike the
                // description above.
                if (!uiModel.note.isNullOrEmpty()) {
                    text = uiModel.note
                    ViewVisibility.show(this)
                } else {
                    ViewVisibility.hide(this)
                }
            }
        }
    }
    inner class PaymentDetailsViewHolder(
        private val binding: ItemPaymentDetailsBinding,
        private val clickCallback: PublishRelay<ViewTypeMarker>
    ) : BaseViewHolder(binding.root) {
        /**
         * The subscription is made here rather than in bind, so a recycled holder that is bound
         * many times still has exactly one click subscription.
         */
        init {
            // Click on the whole item, throttled to 500 ms
            val rootClicks = binding.root.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            // LambdaObserver is itself a Disposable, which lets it be added to the shared
            // container. With ON_ERROR_MISSING, an error in the stream goes to the RxJava global
            // error handler.
            val rootObserver = LambdaObserver<Unit>({
                // The position is read when the click arrives, not when the holder is bound, so
                // the marker matches the row's current place in the list. NO_POSITION means the
                // holder is not bound to an item at the moment, and the click is dropped.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // A tap anywhere on the payment-details row is sent as a ReceiptType marker.
                    clickCallback.accept(ViewTypeMarker.ReceiptType(bindingAdapterPosition))
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            rootClicks.subscribe(rootObserver)
            disposables.add(rootObserver)
        }

        override fun bind(uiModel: DisplayItem) {
            val uiModel = uiModel as DisplayItem.PaymentDetails
            val copies = copiesProvider
            val binding = binding

            binding.tvPaymentTransferDetails.text = uiModel.paymentDetailsTitle

            val selectedModeText = binding.tvSelectedPaymentMode
            // A selected payment mode is formatted into the SELECTED_MODE copy as its argument.
            // With no mode, the line is hidden.
            uiModel.selectedPaymentMode?.let {
                selectedModeText.text =
                    copies.formatCopy(
                        ReimbursementCopyKey.SELECTED_MODE,
                        it
                    )
                ViewVisibility.show(selectedModeText)
            } ?: ViewVisibility.hide(selectedModeText)
        }
    }

    inner class AmountDetailsViewHolder(
        private val binding: ItemReimbursementAmountDetailsBinding,
        private val clickCallback: PublishRelay<ViewTypeMarker>
    ) : BaseViewHolder(binding.root) {
        /**
         * Only the add-receipt text is wired here. Taps elsewhere on the amount row emit nothing.
         */
        init {
            // Click on "add receipt", throttled to 500 ms
            val addReceiptClicks = binding.tvAddReceipt.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            val addReceiptObserver = LambdaObserver<Unit>({
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // Add-receipt taps are sent as a HeaderType marker with this row's position.
                    clickCallback.accept(ViewTypeMarker.HeaderType(bindingAdapterPosition))
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            addReceiptClicks.subscribe(addReceiptObserver)
            disposables.add(addReceiptObserver)
        }

        override fun bind(uiModel: DisplayItem) {
            val uiModel = uiModel as DisplayItem.AmountDetails
            val copies = copiesProvider
            val binding = binding

            binding.tvReceiptTitle.text = uiModel.receiptTitle

            binding.tvMaxReceiptsAllowed.apply {
                // A null maxReceiptTitle leaves the view's text and visibility exactly as they
                // were before this bind.
                uiModel.maxReceiptTitle?.let {
                    text = it
                    ViewVisibility.show(this)
                }
            }

            // The visibility set here is overwritten further down by hideAddReceiptButton, which
            // runs later in bind and so decides the final state.
            binding.tvAddReceipt.apply {
                uiModel.addReceiptTitle?.let {
                    text = it
                    ViewVisibility.show(this)
                } ?: ViewVisibility.hide(this)
            }


            // The empty-receipts panel and the amount panel are toggled together, so exactly one
            // of the two is visible after this bind.
            if (uiModel.showNoReceiptsView) {
                binding.tvNoReceipts.text = copies.formatCopy(
                    ReimbursementCopyKey.REIMBURSEMENT_RECEIPT_NOT_EXIST
                )
                ViewVisibility.show(binding.clNoReceipts)
                ViewVisibility.hide(binding.clApprovedAmount)
            } else {

                // The amount line is built in two parts: an optional colored "approved /" prefix,
                // then the plain total.
                val spannedText = SpannableBuilder()

                binding.tvApprovedAmountLabel.apply {
                    // Both amounts use "%.2f", which rounds to two decimals and formats with the
                    // default locale, so the decimal separator can be a comma on some devices.
                    val currencyCode = uiModel.currencySymbol
                    // The approved branch needs a non-null approvedAmount. Example: symbol "EUR",
                    // approved 40.0 and total 55.5 give "EUR 40.00 / EUR 55.50", with the first
                    // part in green_170, the label in green and a green_230 tint. With a null
                    // approvedAmount, the same row reads "EUR 55.50" under the total label, in
                    // grey on a blue_740 tint.
                    if (uiModel.approvedAmount != null) {
                        val approvedPrefix =
                            "$currencyCode ${"%.2f".format(uiModel.approvedAmount)} / "
                        val colorSpan = ColorSpan()
                        colorSpan.setColor(context.getColor(R.color.green_170))
                        spannedText.appendStyled(colorSpan, approvedPrefix)
                        text = uiModel.approvedAmountTitle
                        setTextColor(
                            resources.getColor(
                                R.color.green_170,
                                null
                            )
                        )
                        binding.clApprovedAmount.apply {
                            backgroundTintList =
                                ColorStateList.valueOf(
                                    resources.getColor(
                                        R.color.green_230,
                                        null
                                    )
                                )
                        }
                    } else {
                        // Both branches set the label text, its color and the panel tint, so a
                        // recycled holder never keeps colors from the other state.
                        text = uiModel.totalAmountTitle
                        setTextColor(
                            resources.getColor(
                                R.color.grey_22,
                                null
                            )
                        )
                        binding.clApprovedAmount.apply {
                            backgroundTintList =
                                ColorStateList.valueOf(
                                    resources.getColor(
                                        R.color.blue_740,
                                        null
                                    )
                                )
                        }
                    }
                }

                val totalPrefix =
                    "${uiModel.currencySymbol} ${"%.2f".format(uiModel.totalAmount)}"
                spannedText.append(totalPrefix)

                binding.tvApprovedAmount.text = spannedText.build()

                ViewVisibility.hide(binding.clNoReceipts)
                ViewVisibility.show(binding.clApprovedAmount)
            }

            // This runs after the addReceiptTitle block, so the flag overrides the visibility that
            // block chose.
            if (uiModel.hideAddReceiptButton) {
                ViewVisibility.hide(binding.tvAddReceipt)
            } else {
                ViewVisibility.show(binding.tvAddReceipt)
            }

            // A non-clickable view does not turn taps into click events, so while disabled, the
            // throttled add-receipt stream gets nothing. Alpha 0.4 only dims the text.
            if (uiModel.disabledAddReceiptButton) {
                binding.tvAddReceipt.alpha = 0.4F
                binding.tvAddReceipt.isClickable = false
            } else {
                binding.tvAddReceipt.alpha = 1F
                binding.tvAddReceipt.isClickable = true
            }
        }
    }

    inner class ReceiptViewHolder(
        private val binding: ItemReceiptBinding,
        private val clickCallback: PublishRelay<ViewTypeMarker>
    ) : BaseViewHolder(binding.root) {
        /**
         * The receipt card has four click sources, each with its own throttled subscription added
         * to the shared container.
         */
        init {
            // Each click stream is throttled to 500 ms
            val rootClicks = binding.root.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            // A tap on the card body and a tap on the edit icon both emit PaymentType, so
            // subscribers cannot tell the two apart by marker type.
            val rootObserver = LambdaObserver<Unit>({
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    clickCallback.accept(ViewTypeMarker.PaymentType(bindingAdapterPosition))
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            rootClicks.subscribe(rootObserver)
            disposables.add(rootObserver)

            val editClicks = binding.ivEditReceipt.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            val editObserver = LambdaObserver<Unit>({
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    clickCallback.accept(ViewTypeMarker.PaymentType(bindingAdapterPosition))
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            editClicks.subscribe(editObserver)
            disposables.add(editObserver)

            val deleteClicks = binding.ivDeleteReceipt.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            // A tap on the delete icon emits AmountType with the card's position.
            val deleteObserver = LambdaObserver<Unit>({
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    clickCallback.accept(ViewTypeMarker.AmountType(bindingAdapterPosition))
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            deleteClicks.subscribe(deleteObserver)
            disposables.add(deleteObserver)

            val imageClicks = binding.cvReceiptImage.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            // A tap on the receipt thumbnail emits StatusType with the card's position.
            val imageObserver = LambdaObserver<Unit>({
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    clickCallback.accept(ViewTypeMarker.StatusType(bindingAdapterPosition))
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            imageClicks.subscribe(imageObserver)
            disposables.add(imageObserver)
        }

        override fun bind(uiModel: DisplayItem) {
            val uiModel = uiModel as DisplayItem.ReceiptDetails
            val copies = copiesProvider
            val binding = binding


            binding.tvDateTime.text = uiModel.receiptDateTimeForUi
            binding.tvReceiptDesc.text = uiModel.receiptDesc

            val currencyCode = uiModel.receiptCurrencyCode
            // Example: amount 7.5 with currency code "USD" becomes "USD 7.50", which is then
            // placed into the AMOUNT copy.
            val moneyFmt = "%.2f".format(uiModel.receiptAmount)
            val amountText = copies.formatCopy(
                ReimbursementCopyKey.AMOUNT, "$currencyCode $moneyFmt",
            )
            binding.tvReceiptAmount.text = amountText

            // Image MIME types load the receipt file path as a URL into the thumbnail and hide the
            // PDF icon. A PDF shows only the icon and loads nothing.
            when (uiModel.receiptFileType) {
                "image/jpeg", "image/png", "image/svg+xml" -> {
                    ImageLoader.loadImage(
                        ImageLoader.ImageLoaderConfig(
                            context = binding.ivReceiptImage.context,
                            url = uiModel.receiptFilePath,
                            imageView = binding.ivReceiptImage,
                            isCircular = false,
                        )
                    )
                    ViewVisibility.show(binding.ivReceiptImage)
                    ViewVisibility.hide(binding.ivPdf)
                }
                "application/pdf" -> {
                    ViewVisibility.hide(binding.ivReceiptImage)
                    ViewVisibility.show(binding.ivPdf)
                }
            }

            val root = binding.clReceipt
            // The card's layout params are edited in place and assigned back at the end of bind.
            val layoutParams = root.layoutParams as ConstraintLayout.LayoutParams

            // In read-only mode, the edit and delete icons are hidden, a bottom divider is shown
            // instead of the card background, and the side margins narrow from 16dp to 8dp with no
            // bottom margin. The editable mode reverses all of these, so each bind resets every
            // one of them.
            if (uiModel.hideEditDeleteOption) {
                ViewVisibility.hide(binding.ivEditReceipt)
                ViewVisibility.hide(binding.ivDeleteReceipt)
                ViewVisibility.show(binding.vBottomDivider)
                // Background resource 0 removes the card background.
                root.setBackgroundResource(0)
                layoutParams.setMargins(8F.dpToPx().roundToInt(), 0, 8F.dpToPx().roundToInt(), 0)
            } else {
                ViewVisibility.show(binding.ivEditReceipt)
                ViewVisibility.show(binding.ivDeleteReceipt)
                ViewVisibility.hide(binding.vBottomDivider)
                root.setBackgroundResource(R.drawable.bg_reimbursement_receipt)
                layoutParams.setMargins(16F.dpToPx().roundToInt(), 0, 16F.dpToPx().roundToInt(), 8F.dpToPx().roundToInt())
            }

            // Assigning the params back makes the view request a new layout. Changing the margins
            // on the params object alone does not trigger one.
            root.layoutParams = layoutParams
        }
    }
}
