/*
 * Shows a list of tab cells whose title colour and bottom selector follow each item's selected
 * flag: selected cells use the theme colour primaryDarkBg and show the selector, others use
 * grey_66 and hide it. A click on a row is throttled, turned into that holder's current adapter
 * position and pushed into a relay that callers read through clickStream. Click subscriptions are
 * added to the CompositeDisposable passed in, so disposing it stops click delivery from every
 * holder.
 */
package profile.display.state

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.ui.listeners.hide
import app.ui.listeners.resolveThemeColor
import app.ui.listeners.show
import app.ui.state.IdentifiableDiffCallback

import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemDisplayProfileTabBinding

import com.jakewharton.rxbinding4.view.clicks

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.disposables.CompositeDisposable

import profile.display.state.DisplayProfileViewModel.DisplayProfileTabCellViewModel
import com.jakewharton.rxrelay3.PublishRelay

import java.util.concurrent.TimeUnit

internal class DisplayProfileTabAdapter(
  private val disposable: CompositeDisposable
) : ListAdapter<DisplayProfileTabCellViewModel, RecyclerView.ViewHolder>(IdentifiableDiffCallback()) {

  
  private val clickRelay = PublishRelay.create<Int>()
  /**
   * Only the read-only Observable is exposed, so subscribers cannot push positions into the relay
   * themselves.
   */
  val clickStream = clickRelay.hide()

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Only TabViewHolder is ever created here, so this cast holds; any other holder type would
    // throw ClassCastException.
    val tabViewHolder = holder as TabViewHolder
    val item = getItem(position)
    val binding = tabViewHolder.binding
    binding.tvDisplayProfileTabTitle.setText(item.title)
    val itemView = tabViewHolder.itemView
    // Holders are reused across rows, so both branches must set a colour; otherwise a recycled
    // holder would keep the previous row's selected styling.
    val color = when {
      item.selected -> itemView.context.resolveThemeColor(R.attr.primaryDarkBg)
      else -> ContextCompat.getColor(itemView.context, R.color.grey_66)
    }
    binding.tvDisplayProfileTabTitle.setTextColor(color)
    val bottomSelector = binding.vBottomSelector
    // The selector is likewise set on every bind, because a reused holder may still be showing it.
    if (item.selected)
      bottomSelector.show()
    else
      bottomSelector.hide()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val dataBinding: ItemDisplayProfileTabBinding = ItemDisplayProfileTabBinding.inflate(
      LayoutInflater.from(parent.context),
      parent, false
    )
    return TabViewHolder(dataBinding, clickRelay, disposable)
  }

  class TabViewHolder(val binding: ItemDisplayProfileTabBinding, clickCallBack: PublishRelay<Int>, disposable: CompositeDisposable) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
      const val DEFAULT_TYPE = 0
    }

    /**
     * The click subscription is made once per holder, not per bind, and reads adapterPosition at
     * click time, so it reports the row the holder currently shows. Only the first click in each
     * 500 ms window passes, and position -1 (no position, e.g. while the row is being removed) is
     * dropped.
     */
    init {
      binding.root.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
        .filter { adapterPosition != -1 }.observeOn(mainThread())
        .subscribe {
          clickCallBack.accept(adapterPosition)
        }
        .also { disposable.add(it) }
    }
  }
}
