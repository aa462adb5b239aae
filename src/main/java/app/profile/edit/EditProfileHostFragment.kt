/*
 * Hosts a multi-page profile editor made of a non-swipeable pager of child fragments, a tab strip
 * and header buttons. In onViewCreated it binds the layout, reads the ScreenChildrenParcel from
 * the arguments and starts one collector per view-model flow, each driving one piece of the UI.
 * Clicks on tabs go back to the view model, and clicks on the back and close buttons go to
 * onBackRequested. Child pages are reached by filtering childFragmentManager.fragments for
 * EditActionListener, both to broadcast steps and cancellations and to check for unsaved changes.
 */
package app.profile.edit

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.ScreenAnalytics
import app.displaynote.DisplayNoteFragment
import app.profile.view.ScreenChildrenParcel
import app.ui.BaseFragment
import app.ui.NoteTarget
import app.ui.listeners.hide
import app.ui.listeners.loadNote
import app.ui.listeners.show
import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import actionstate.ActionState
import actionstate.ActionStateView
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import ui.binding2.PagerLayoutBinding
import java.util.concurrent.TimeUnit

class EditProfileHostFragment : BaseFragment(R.layout.fragment_edit_profile_host),
    ActionStateView {

    override fun getScreenEvent(): ScreenAnalytics? = null

    companion object Factory {
        /**
         * Stores the parcel under the ScreenChildrenParcel class name, and onViewCreated requires
         * it to be present in the arguments.
         */
        fun newInstance(childrenParcel: ScreenChildrenParcel): EditProfileHostFragment {
            return EditProfileHostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ScreenChildrenParcel::class.java.name, childrenParcel)
                }
            }
        }
    }

    private val uiHelper = FragmentActionUiHelper()
    /**
     * Delegates action-state rendering entirely to uiHelper.
     */
    override fun showState(
        fragment: Fragment,
        formatter: UiCopiesFormatter,
        observable: Observable<ActionState>,
        visibility: Observable<Boolean>
    ) = uiHelper.showState(fragment, formatter, observable, visibility)

    val viewModel by lazyViewModelFromProvider(EditProfileHostView::class.java)

    /**
     * The tab adapter is given the fragment's disposables, so its subscriptions are disposed
     * together with the click subscriptions below.
     */
    private val tabsAdapter = EditProfileTabAdapter(disposables)

    // Asks for confirmation before leaving when a child page reports unsaved changes
    private fun onBackRequested() {
        val productListFragments =
            childFragmentManager.fragments.filterIsInstance<EditActionListener>()

        // On Yes the children are cancelled and back is dispatched. On No no handler runs, so the
        // user stays on the screen with edits intact.
        if (productListFragments.any { it.isValid() }) {
            showUnsavedChangesDialog {
                notifyChildFragments()
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        } else {
            notifyChildFragments()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * Only children currently attached are notified. Pages the pager has not created yet are
     * absent from the fragments list and receive no onCancel.
     */
    fun notifyChildFragments() {
        val productListFragments =
            childFragmentManager.fragments.filterIsInstance<EditActionListener>()

        productListFragments.forEach { it.onCancel() }
    }

    /**
     * onDismiss runs only from the Yes button, which is styled as destructive because confirming
     * discards changes.
     */
    private fun showUnsavedChangesDialog(onDismiss: () -> Unit) {
        val context = requireContext()
        val confirmationText =
            uiCopiesProvider.formatCopy(UiCopyKey.UNSAVED_CHANGES_LOST_CONFIRMATION)
        val yesText = uiCopiesProvider.formatCopy(UiCopyKey.YES)
        val noText = uiCopiesProvider.formatCopy(UiCopyKey.NO)
        showConfirmationDialog(
            context,
            confirmationText,
            yesText,
            noText,
            positiveStyle = ButtonColorStyle.filledDestructive,
            negativeStyle = ButtonColorStyle.strokedPrimary,
            onYesClicked = { onDismiss() }
        )
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)

        val layoutBinding = PagerLayoutBinding.bind(view)
        val childrenParcel = getParcelableOrThrow<ScreenChildrenParcel>()

        layoutBinding.tvEditProfileHostTitle.text = childrenParcel.screenTitle
        // Swiping is disabled, so pages change only when currentItem is set from tabsStateFlow.
        layoutBinding.flEditProfileHost.isUserInputEnabled = false

        // Any emission closes the screen by dispatching back, and the emitted value is ignored.
        // Each collector checks isAdded and isActive so nothing touches the fragment after it is
        // detached.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect {
                if (isAdded && isActive)
                    activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.buttonsFlow.collect {
                if (isAdded && isActive)
                    // Every emission replaces the pager adapter, rebuilding all pages from the new
                    // value.
                    layoutBinding.flEditProfileHost.adapter = RouteStateAdapter(this@EditProfileHostFragment, it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stepFlow.collect { step ->
                if (isAdded && isActive) {
                    // The step is broadcast to every attached listener page, not only the visible
                    // one.
                    childFragmentManager.fragments
                        .filterIsInstance<EditActionListener>()
                        .forEach { it.onItemClicked(step) }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabsStateFlow.filterNotNull().collect { (activeIndex, config, buttonType) ->
                if (isAdded && isActive) {
                    val tabs = layoutBinding.rvTabs
                    // The grid uses one span per tab so all tabs sit in one row. The span count is
                    // fixed by the first non-empty config: 3 tabs gives 3 spans, and a later list
                    // of 4 still uses 3.
                    if (config.isNotEmpty()) {
                        if (tabs.adapter == null) {
                            tabs.layoutManager = GridLayoutManager(requireContext(), config.size)
                            tabs.adapter = tabsAdapter
                        }
                        tabsAdapter.submitList(config)
                        tabs.show()
                    } else {
                        tabs.hide()
                    }
                    // The comparison avoids redundant page switches. The switch itself is posted
                    // to run on a later main-thread pass instead of immediately.
                    if (layoutBinding.flEditProfileHost.currentItem != activeIndex) {
                        tabs.post { layoutBinding.flEditProfileHost.currentItem = activeIndex }
                    }
                    // Other button kinds leave both header buttons as they were.
                    when (buttonType) {
                        TabPagerOwner.ButtonKind.CloseButton -> {
                            layoutBinding.tvClose.show()
                            layoutBinding.tvClose.text = uiCopiesProvider.formatCopy(UiCopyKey.CLOSE)
                            layoutBinding.ivEditProfileHost.hide()
                        }
                        TabPagerOwner.ButtonKind.BackButton -> {
                            layoutBinding.ivEditProfileHost.show()
                            layoutBinding.tvClose.hide()
                        }
                        else -> {}
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A non-null note reveals the icon. Nothing here hides it again if the flow later
            // returns to null.
            viewModel.navigationFlow.filterNotNull().collect {
                if (isAdded && isActive) {
                    layoutBinding.ivDisplayNote.show()
                    loadNote(layoutBinding.ivDisplayNote)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorFlow.collect {
                if (isAdded && isActive) {
                    // Errors reuse the unsaved-changes dialog text. ScrollToRangeAction runs only
                    // if the user taps Yes.
                    showUnsavedChangesDialog(ScrollToRangeAction(this@EditProfileHostFragment, it))
                }
            }
        }

        // throttleFirst keeps the first tap in each 500 ms window and drops the rest. The note is
        // read from navigationFlow at click time, so a tap before any note arrives does nothing.
        layoutBinding.ivDisplayNote.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val noteInfo = viewModel.navigationFlow.value
                if (noteInfo != null)
                    DisplayNoteFragment.newInstance(NoteTarget(noteInfo))
                        .show(childFragmentManager, DisplayNoteFragment::class.java.name)
            }.addTo(disposables)

        layoutBinding.ivEditProfileHost.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onBackRequested() }
            .addTo(disposables)
        layoutBinding.tvClose.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onBackRequested() }
            .addTo(disposables)

        // Tab clicks only ask the view model to navigate. The pager moves when tabsStateFlow later
        // reports the new active index.
        tabsAdapter.clicks.subscribe { step ->
            viewModel.navigateToStep(step)
        }.addTo(disposables)

        // The view model's scope observable supplies the ActionState stream shown by uiHelper.
        showState(this, uiCopiesProvider, viewModel.scope, visibilitySubject)

        // The callback maps a step index to the child fragment at that position, returning null
        // when the index is out of range or the child is not an EditActionListener.
        viewModel.showProfileData(childrenParcel) { step ->
            val itemId = layoutBinding.flEditProfileHost.adapter?.getItemId(step)
            // "f" followed by the item id is the tag the pager's fragment adapter gives its pages,
            // so step 2 with item id 2 looks up "f2". Before buttonsFlow sets an adapter, itemId
            // is null and the callback returns null.
            itemId?.let { childFragmentManager.findFragmentByTag("f$it") } as? EditActionListener
        }
    }
}
