/*
 * Shows edit-profile tabs in a RecyclerView list and reports taps as adapter positions.
 * onCreateViewHolder inflates the tab layout, checks each required child view in turn and wraps
 * them in a binding. Each holder subscribes to throttled clicks on its root and pushes positions
 * into one shared relay, which callers read through clicks. The subscriptions go into the
 * CompositeDisposable passed in, so the owner of that container controls when they stop.
 * onBindViewHolder sets the title text, its colour and the visibility of the selection and lock
 * views from the item's flags.
 */
package app.profile.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ViewTypeItemBinding
import app.ui.listeners.hide
import app.ui.listeners.resolveThemeColor
import app.ui.listeners.show
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.R
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class EditProfileTabAdapter(
    private val disposable: CompositeDisposable,
) : ListAdapter<EditProfileHostTabCellViewModel, EditProfileTabAdapter.EditProfileTabViewHolder>(
    IdentifiableDiffCallback(),
) {
    /**
     * One relay is shared by every holder; being a relay it never completes or errors, and a
     * subscriber only receives clicks made after it subscribed.
     */
    private val clickSubject = PublishRelay.create<Int>()

    /**
     * Exposes the relay as a plain Observable, so consumers can listen but cannot push positions
     * themselves.
     */
    val clicks: Observable<Int> = clickSubject.hide()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): EditProfileTabViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_edit_profile_host_tab, parent, false)
        // missingId always holds the id currently being looked up, so if, say, ivLock is absent
        // the exception names ivLock and not an earlier view.
        var missingId = R.id.clTitleContainer
        val titleContainer = ViewBindings.findChildViewById<View>(view, R.id.clTitleContainer) as ConstraintLayout?
        if (titleContainer != null) {
            missingId = R.id.ivLock
            val lockIcon = ViewBindings.findChildViewById<View>(view, R.id.ivLock) as AppCompatImageView?
            if (lockIcon != null) {
                missingId = R.id.tvDashboardTabTitle
                val titleText = ViewBindings.findChildViewById<View>(view, R.id.tvDashboardTabTitle) as MaterialTextView?
                if (titleText != null) {
                    missingId = R.id.vBottomSelector
                    val bottomSelector = ViewBindings.findChildViewById<View>(view, R.id.vBottomSelector) as View?
                    if (bottomSelector != null) {
                        val binding = ViewTypeItemBinding(
                            view as ConstraintLayout,
                            titleContainer,
                            lockIcon,
                            titleText,
                            bottomSelector,
                            2,
                        )
                        return EditProfileTabViewHolder(
                            binding = binding,
                            clickCallBack = clickSubject,
                            disposable = disposable,
                        )
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: EditProfileTabViewHolder,
        position: Int,
    ) {
        val tab = getItem(position)
        with(holder.binding) {
            (ivViewTypeDialogSelected as MaterialTextView).text = tab.title
            val itemView = holder.itemView

            // A selected tab takes its colour from the theme attribute primaryDarkBg; any other
            // tab uses the fixed colour grey_66.
            ivViewTypeDialogSelected.setTextColor(
                if (tab.selected) {
                    itemView.context.resolveThemeColor(R.attr.primaryDarkBg)
                } else {
                    ContextCompat.getColor(itemView.context, R.color.grey_66)
                },
            )

            // Both branches set visibility explicitly because holders are recycled; without the
            // else, a view shown for one tab would stay shown on the next tab bound to that
            // holder.
            if (tab.selected) {
                rootLayout.show()
            } else {
                rootLayout.hide()
            }

            // The lock view follows isLocked only, independently of selection.
            if (tab.isLocked) {
                checkedTextView.show()
            } else {
                checkedTextView.hide()
            }
        }
    }

    /**
     * Clicks are wired once in init, not in onBindViewHolder, so each created holder adds exactly
     * one subscription to the shared container.
     */
    class EditProfileTabViewHolder(
        val binding: ViewTypeItemBinding,
        clickCallBack: PublishRelay<Int>,
        disposable: CompositeDisposable,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Throttled clicks, forwarded with the holder's position while it is still bound.
            val throttledClicks = binding.root.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            // throttleFirst lets through the first tap in each 500 ms window, so taps at 0, 200
            // and 600 ms yield two clicks; taps while the position is -1
            // (RecyclerView.NO_POSITION) are dropped before the hop to the main thread.
            val boundClicks = throttledClicks.filter { bindingAdapterPosition != -1 }.observeOn(AndroidSchedulers.mainThread())
            // The position is read again at delivery, so it reflects the holder's binding at that
            // moment.
            val observer = boundClicks.subscribe { clickCallBack.accept(bindingAdapterPosition) }
            disposable.add(observer)
        }
    }
}
