/*
 * Shows selectable options as radio-button or checkbox rows and reports row clicks. Each
 * OptionCellViewModel's viewMode ordinal becomes the view type, which onCreateViewHolder maps back
 * to a holder class. onBindViewHolder then fills title and checked state through the
 * OptionViewHolder base. Each holder subscribes to its row's clicks once, when it is created, and
 * adds that subscription to the owner's CompositeDisposable, so clearing that container stops all
 * click delivery.
 */
package app.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CheckBoxOptionBinding
import app.binding2.RadioOptionBinding
import app.ui.state.IdentifiableDiffCallback
import com.google.android.material.radiobutton.MaterialRadioButton
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.PradarshanCheckbox
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

internal class OptionsAdapter(
        private val disposable: CompositeDisposable,
        private val clickCallback: (optionId: Int?) -> Unit
) : ListAdapter<OptionCellViewModel, RecyclerView.ViewHolder>(IdentifiableDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewMode.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every branch of onCreateViewHolder returns an OptionViewHolder
        // subclass.
        val viewHolder = holder as OptionViewHolder
        val cellViewModel = getItem(position)

        viewHolder.titleView.text = cellViewModel.name
        // Checked state comes only from the model, so a recycled holder has it overwritten on each
        // bind.
        viewHolder.checkBox.isChecked = cellViewModel.selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than CHECK_BOX, including an unknown ordinal, gets a radio row.
        return if (viewType == DisplayMode.RADIO_BUTTON.ordinal) {
            RadioViewHolder(RadioOptionBinding.inflate(LayoutInflater.from(parent.context), parent), disposable, clickCallback)
        } else if (viewType == DisplayMode.CHECK_BOX.ordinal) {
            CheckBoxViewHolder(CheckBoxOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false), disposable, clickCallback)
        } else {
            RadioViewHolder(RadioOptionBinding.inflate(LayoutInflater.from(parent.context), parent), disposable, clickCallback)
        }
    }

    class RadioViewHolder(
            binding: RadioOptionBinding,
            disposable: CompositeDisposable,
            callback: (optionId: Int?) -> Unit
    ) : OptionViewHolder(binding.root) {
        override val titleView: AppCompatTextView = binding.titleView as AppCompatTextView
        override val checkBox: MaterialRadioButton = binding.radioButton as MaterialRadioButton

        init {
            // Clicks within 500 ms of an accepted one are dropped, and clicks on an unbound holder
            // (NO_POSITION) are filtered out. The callback receives the holder's adapter position.
            // The subscription lives as long as the shared disposable, not as long as the holder.
            itemView.clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { callback(bindingAdapterPosition) }
                    .apply { disposable.add(this) }
        }
    }

    class CheckBoxViewHolder(
            binding: CheckBoxOptionBinding,
            disposable: CompositeDisposable,
            callback: (optionId: Int?) -> Unit
    ) : OptionViewHolder(binding.root) {
        override val titleView: AppCompatTextView = binding.tvOptionTitle
        override val checkBox: PradarshanCheckbox = binding.cbOption

        init {
            itemView.clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .filter { bindingAdapterPosition != RecyclerView.NO_POSITION }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { callback(bindingAdapterPosition) }
                    .apply { disposable.add(this) }
        }
    }

    /**
     * Lets onBindViewHolder set the title and checked state without knowing the row type. checkBox
     * is typed CompoundButton, so either a radio button or a checkbox fits.
     */
    abstract class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract val titleView: AppCompatTextView
        abstract val checkBox: CompoundButton
    }
}
