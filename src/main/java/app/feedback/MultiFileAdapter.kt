/*
 * Shows a list of file cells and an add-PDF cell in a RecyclerView, and reports taps on them as
 * MultiFileEvent values through the events stream. Each item supplies its own view type.
 * onCreateViewHolder uses it to pick a binding and holder, and each holder casts the item back to
 * its own type in bind. Each holder sets up its click subscriptions once, when it is created, and
 * adds them to the CompositeDisposable passed to the adapter. Those subscriptions therefore last
 * until that container is cleared or disposed, not until the holder is recycled. List changes go
 * through ListAdapter, using MultiFileDiffCallback.
 */
package app.feedback

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.feedback.MultiFileItem.AddPdfCellViewModel
import app.feedback.MultiFileItem.FileCellViewModel
import app.ui.listeners.gone
import app.ui.listeners.visible
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemMultiFileAddPdfBinding
import beyondordinary.events.mobile.possible.databinding.ItemMultiFileTypeBinding
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import com.jakewharton.rxrelay3.PublishRelay
import text.utils.dpToPx

class MultiFileAdapter(
    private val disposables: CompositeDisposable
) : ListAdapter<MultiFileItem, RecyclerView.ViewHolder>(MultiFileDiffCallback()) {
    /**
     * A PublishRelay emits only to observers subscribed at the time of the tap, so taps made
     * before anyone subscribes to events are lost; a relay also never terminates.
     */
    private val eventRelay = PublishRelay.create<MultiFileEvent>()
    /**
     * hide() exposes the relay as a plain Observable, so outside code can observe taps but cannot
     * push events of its own.
     */
    val events: Observable<MultiFileEvent> = eventRelay.hide()

    abstract class BaseViewHolder(view: View) :  RecyclerView.ViewHolder(view) {
        abstract fun bind(item: MultiFileItem)
    }

    /**
     * The value is one of the two holder constants carried by the item, and onCreateViewHolder
     * must accept it or it throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns BaseViewHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            AddPdfViewHolder.viewType -> {
                val binding = ItemMultiFileAddPdfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return AddPdfViewHolder(binding, this)
            }
            FileViewHolder.viewType -> {
                val binding = ItemMultiFileTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FileViewHolder(binding,this)
            }
            else -> throw IllegalArgumentException("No mapping view holder found for view type = $viewType")
        }
    }

    class AddPdfViewHolder(
        private val binding: ItemMultiFileAddPdfBinding,
        private val adapter: MultiFileAdapter
    ) : BaseViewHolder(binding.root) {
        companion object {
            const val viewType = 101
        }
        /**
         * With throttleFirst, the first tap passes and any others within 500 ms are dropped; for
         * taps at 0, 200 and 600 ms, only 0 and 600 are emitted. The throttle runs on a
         * computation scheduler by default, so observeOn brings delivery back to the main thread.
         */
        init {
            binding.root.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                // skip clicks once the holder no longer has a position
                .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    adapter.eventRelay.accept(MultiFileEvent.AddPdfClicked)
                }
                .addTo(adapter.disposables)
        }

        /**
         * The cast throws if a file item reaches this holder. A disabled cell is drawn at half
         * alpha, and its root is made unfocusable and unclickable, so it stops taking taps.
         */
        override fun bind(item: MultiFileItem) {
            item as AddPdfCellViewModel
            binding.ivImage.alpha = if(item.disabled) 0.5f else  1f
            binding.cvFile.isEnabled = item.disabled.not()
            binding.root.isFocusable = item.disabled.not()
            binding.root.isClickable = item.disabled.not()
        }
    }

    class FileViewHolder(
        private val binding: ItemMultiFileTypeBinding,
        private val adapter: MultiFileAdapter
    ) : BaseViewHolder(binding.root) {
        companion object {
            const val viewType = 102
        }
        init {
            binding.ivClose.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                // skip clicks once the holder no longer has a position
                .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The position is read when the tap happens, not when the holder was bound, so
                    // it points into the adapter's current list.
                    adapter.eventRelay.accept(MultiFileEvent.RemoveClicked(bindingAdapterPosition))
                }
                .addTo(adapter.disposables)

            binding.cvFile.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    adapter.eventRelay.accept(MultiFileEvent.FileClicked(bindingAdapterPosition))
                }
                .addTo(adapter.disposables)
        }

        /**
         * Holders are recycled, so both branches set the margins and close-icon visibility;
         * otherwise values from the previous item would stay. setMargins takes left, top, right,
         * bottom: editable cells get 14 dp top and 12 dp right, which leaves room for the close
         * icon, while read-only cells get 8 dp for both.
         */
        override fun bind(item: MultiFileItem) {
            item as FileCellViewModel
            binding.tvFileName.text = item.fileName.orEmpty()

            val params = binding.clFile.layoutParams as ConstraintLayout.LayoutParams
            if (item.isEditable) {
                binding.ivClose.visible()
                params.setMargins(0,
                    14f.dpToPx.roundToInt(),
                    12f.dpToPx.roundToInt(),
                    0
                )
            } else {
                binding.ivClose.gone()
                params.setMargins(0,
                    8f.dpToPx.roundToInt(),
                    8f.dpToPx.roundToInt(),
                    0
                )
            }
            // Assigning the params back requests a new layout, so the changed margins take effect.
            binding.clFile.layoutParams = params

            // Content types that are neither PDF nor an image only log an error, and the image
            // view is left unchanged.
            val isPdf = item.assetContentType == AssetContentType.PDF

            if(isPdf)
                binding.ivFile.setImageResource(R.drawable.ic_pdf_picture)
            else if (item.assetContentType.isImage())
                binding.ivFile.setImageResource(R.drawable.ic_picture)
            else
                Log.e("MultiFileAdapter","Unknown content type")
        }
    }
}
