/*
 * Shows a list of PDF assets by file name and reports taps on rows as adapter positions. Each view
 * holder subscribes to its root view's clicks when it is created and pushes the position into one
 * relay that all holders share. Callers subscribe to clickStream to receive those positions. The
 * subscriptions are added to the CompositeDisposable passed in, so its owner must clear it to
 * release them.
 */
package app.profile.display

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import com.norrovan.profile.edit.data.ProfileNodePdfAsset
import databinding.FileItemBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class PdfAssetAdapter(
    private val disposables: CompositeDisposable
) : ListAdapter<ProfileNodePdfAsset, PdfAssetAdapter.FileViewHolder>(ProfileNodePdfAssetDiffCallback()) {
    /**
     * All holders share this relay; clickStream wraps it with hide so outside code can only
     * observe positions and cannot push them.
     */
    private val clickRelay = PublishRelay.create<Int>()
    val clickStream: Observable<Int> = clickRelay.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = FileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return FileViewHolder(view, clickRelay, disposables)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        // Only the name is set on bind; clicks need no rebinding because each holder reads
        // adapterPosition when the click arrives.
        val item = getItem(position)
        holder.binding.tvFileName.text = item.name
    }

    class FileViewHolder(
        val binding: FileItemBinding,
        clickRelay: PublishRelay<Int>,
        disposable: CompositeDisposable
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * throttleFirst keeps the first click in each 500 ms window, so a fast double tap emits
         * one position.
         */
        init {
            // Emits the clicked position, ignoring holders that are no longer bound
            disposable.add(binding.root.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { adapterPosition != RecyclerView.NO_POSITION }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { clickRelay.accept(adapterPosition) })
        }

        companion object {
            val viewType = 0
        }
    }
}
