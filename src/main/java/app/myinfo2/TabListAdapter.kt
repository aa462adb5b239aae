package app.myinfo2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ItemMyInfoHostTabBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import app.ui.listeners.hide
import app.ui.listeners.resolveThemeColor
import app.ui.listeners.show
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import myinfo.MyInfoHostTabCellViewModel
import staticdata.TextResolver

/**
 * Adapter for the tabs of the my info host screen.
 *
 * @property copyProvider the provider of UI copies, used to fetch role specific tab name.
 * @property disposable instance of [CompositeDisposable] to pass down on creation of [TabViewHolder].
 */
class TabListAdapter(
    private val disposable: CompositeDisposable,
    private val copyProvider: TextResolver
) : ListAdapter<MyInfoHostTabCellViewModel, TabListAdapter.TabViewHolder>(IdentifiableDiffCallback()) {

    /**
     * A relay is used because, unlike a subject, it never terminates, so one click error or
     * completion cannot end the click stream for every later tab.
     */
    private val clickSubject = PublishRelay.create<Int>()

    val clickFlow = clickSubject.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        return TabViewHolder.from(
            parent,
            copyProvider,
            clickSubject,
            disposable
        )
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * ViewHolder that represents individual tab.
     *
     * @property binding the view binding reference for the cell.
     * @property platformConstantCopyProvider the provider of UI copies, used to fetch role specific tab name.
     * @param clickCallBack the relay that receives the position of the clicked tab.
     * @param disposable the subscription reference for click event on views.
     */
    @SuppressLint("CheckResult")
    class TabViewHolder(
        private val binding: ItemMyInfoHostTabBinding,
        private val platformConstantCopyProvider: TextResolver,
        clickCallBack: PublishRelay<Int>,
        disposable: CompositeDisposable
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The subscription belongs to the shared disposable that the owner passes in, not to
            // the holder, so it stays active until the owner clears that disposable, even after
            // the holder is recycled.
            disposable.add(
                binding.root.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                    .filter { adapterPosition != RecyclerView.NO_POSITION }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { clickCallBack.accept(adapterPosition) }
            )
        }

        companion object {
            fun from(
                parent: ViewGroup,
                copyProvider: TextResolver,
                clickCallBack: PublishRelay<Int>,
                disposable: CompositeDisposable
            ): TabViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ItemMyInfoHostTabBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return TabViewHolder(
                    binding = binding,
                    platformConstantCopyProvider = copyProvider,
                    clickCallBack = clickCallBack,
                    disposable = disposable
                )
            }

            const val INITIAL_POSITION = 0
        }

        /**
         * Binds the cell with data model, sets tab copy, indicator state and visiblity.
         *
         * @param item is the model demonstrating the data such as tab copy, indicator visibility and state.
         */
        fun bind(item: MyInfoHostTabCellViewModel) {
           // The role name stored in the cell state is a qualifier for a copy key, so the shown
           // title comes from the text resolver, not from the raw enum name.
           val participantRole =  platformConstantCopyProvider.resolveText(
                key = "participantRole",
                fallback = item.roleValue
            )
            binding.tvDashboardTabTitle.text = participantRole

            // The colour and the bottom indicator must both be set on every bind because holders
            // are reused; if either branch were skipped, a recycled holder would keep the previous
            // tab's look.
            binding.tvDashboardTabTitle.setTextColor(
                if (item.selected) {
                    binding.root.context.resolveThemeColor(R.attr.primaryDarkBg)
                } else {
                    ContextCompat.getColor(binding.root.context, R.color.grey_66)
                }
            )
            binding.vBottomSelector.apply {
                if (item.selected) {
                    show()
                } else {
                    hide()
                }
            }
        }
    }
}
