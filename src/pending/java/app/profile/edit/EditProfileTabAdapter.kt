package app.profile.edit

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ViewTypeItemBinding
import app.ui.listeners.hide
import app.ui.listeners.resolveThemeColor
import app.ui.listeners.show
import app.ui.state.IdentifiableDiffCallback
import beyondordinary.events.mobile.possible.R
import com.google.android.material.textview.MaterialTextView
import java.util.concurrent.TimeUnit

class EditProfileTabAdapter(
    private val disposable: mt.a_2,
) : ListAdapter<EditProfileHostTabCellViewModel, EditProfileTabAdapter.EditProfileTabViewHolder>(
    IdentifiableDiffCallback(),
) {
    private val clickSubject = gg.c_2<Int>()

    val clicks: ut.n_2<Int> = ut.n_2(clickSubject)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): EditProfileTabViewHolder {
        // Each lookup below sets missingId first, so the exception names the first view absent
        // from the layout.
        val view = j3.d_2.c(parent, R.layout.item_edit_profile_host_tab, parent, false)
        var missingId = R.id.clTitleContainer
        val titleContainer = d1.d_2.h(view, R.id.clTitleContainer) as ConstraintLayout?
        if (titleContainer != null) {
            missingId = R.id.ivLock
            val lockIcon = d1.d_2.h(view, R.id.ivLock) as AppCompatImageView?
            if (lockIcon != null) {
                missingId = R.id.tvDashboardTabTitle
                val titleText = d1.d_2.h(view, R.id.tvDashboardTabTitle) as MaterialTextView?
                if (titleText != null) {
                    missingId = R.id.vBottomSelector
                    val bottomSelector = d1.d_2.h(view, R.id.vBottomSelector) as View?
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
        // Reached only when one of the four required child views is missing from
        // item_edit_profile_host_tab.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: EditProfileTabViewHolder,
        position: Int,
    ) {
        // Selected tabs use the theme's primaryDarkBg colour and show the bottom selector;
        // unselected tabs use grey_66 and hide it.
        val tab = getItem(position)
        with(holder.binding) {
            (labelText as MaterialTextView).text = tab.title
            val itemView = holder.itemView

            (labelText as MaterialTextView).setTextColor(
                if (tab.selected) {
                    itemView.context.resolveThemeColor(R.attr.primaryDarkBg)
                } else {
                    c3.a_2.d_2.a(itemView.context, R.color.grey_66)
                },
            )

            if (tab.selected) {
                borderView.show()
            } else {
                borderView.hide()
            }

            // The lock icon shows only for locked tabs.
            if (tab.isLocked) {
                allIcon.show()
            } else {
                allIcon.hide()
            }
        }
    }

    /**
     * Clicks are sent to clickCallBack, and the subscription is added to the shared disposable so
     * it is released together with the adapter's owner.
     */
    class EditProfileTabViewHolder(
        val binding: ViewTypeItemBinding,
        clickCallBack: gg.c_2<Int>,
        disposable: mt.a_2,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Throttled clicks, forwarded with the holder's position while it is still bound.
            val throttledClicks = c5.f_2.x(binding.root).o(500L, TimeUnit.MILLISECONDS)
            // A position of -1 marks a holder that is no longer bound, so those clicks are dropped
            // instead of sending an invalid index.
            val boundClicks = ut.j_2(throttledClicks) { E() != -1 }.l(lt.a_2.a())
            // The position is read when the click arrives, not when the holder is created, so rows
            // that have moved report their current index.
            val observer = st.e_2<Unit>({ clickCallBack.a(E()) }, qt.a_2.e)
            boundClicks.e(observer)
            disposable.d(observer)
        }
    }
}
