/*
 * Renders a DataState into the fragment's binding: the name, the email, a circular profile image
 * with a placeholder and fallback, the item list and the pending-approval tag. The list adapter
 * comes from the fragment's argsLazy and is attached only on the first state. After that, each
 * state only submits a new list to the same adapter. Two callbacks built from the fragment are
 * handed to the image load, and the loader view is shown before every request.
 */
package app.moreactions

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.listeners.ViewVisibility
import beyondordinary.events.mobile.possible.R
import app.imageloader.ImageLoader
import kotlin.jvm.internal.Lambda

class ProfileStateBinder(private val fragment: MoreFragment) :
    Lambda<Unit>(1), Function1<MoreViewModel.DataState, Unit> {
    override fun invoke(state: MoreViewModel.DataState) {
        val binding = fragment.binding
        binding.tvName.text =
            state.name
        binding.tvEmail.text = state.email
        ViewVisibility.show(binding.ivLoader)

        ImageLoader.loadImage(
            ImageLoader.ImageLoaderConfig(
                context = binding.ivProfile.context,
                url = state.profileImage,
                isCircular = true,
                imageView = binding.ivProfile,
                placeHolder = R.drawable.ic_more_person,
                fallback =
                    R.drawable.ic_more_person,
            ),
            LoaderHideOnImageLoad(fragment),
            LoaderHideAction(fragment),
        )
        // Without this null check, every state would install a new layout manager, which resets
        // the list's scroll position.
        if (binding.rvItems.adapter == null) {
            binding.rvItems.layoutManager = LinearLayoutManager(fragment.requireContext())
            binding
                .rvItems
                .adapter = fragment.argsLazy.value
        }
        fragment.argsLazy.value.submitList(state.viewModels)

        // The flag is applied on every state, so a later false hides the tag again.
        if (state.showPendingApprovalChangesTag) {
            ViewVisibility.show(
                binding.mbPendingApprovalTag,
            )
        } else {
            ViewVisibility.hide(binding.mbPendingApprovalTag)
        }
    }
}
