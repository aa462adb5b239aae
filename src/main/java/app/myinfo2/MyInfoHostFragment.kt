/*
 * Hosts a pager of participant-role tabs with a horizontal tab strip, driven by a view model. When
 * the view is created, the view model's tabs flow installs the pager adapter. Its host state moves
 * the pager and shows the strip only for two or more roles, and its page-change events open an
 * unsaved-changes dialog. Tab clicks report their position back to the view model, and the back
 * icon checks each child fragment implementing UnsavedChangesAware before leaving. Action-state
 * display and confirmation dialogs are handed to two helper objects, and start finally gives the
 * view model a lookup from page position to child fragment.
 */
package app.myinfo2

import actionstate.ActionState
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import app.analytics.ScreenAnalytics
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import beyondordinary.events.mobile.possible.R
import binding.FragmentMyInfoHostBinding
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.base.utils.collectLifecycleAwareFilteringNulls
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import app.ui.listeners.hide
import app.ui.listeners.hideKeyboard
import app.ui.listeners.show
import app.ui.listeners.showConfirmationDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.state.ButtonColorStyle
import app.ui.BaseFragment
import java.util.concurrent.TimeUnit
import android.os.Bundle
import android.view.View

class MyInfoHostFragment :
    BaseFragment(R.layout.fragment_my_info_host),
    ActionStateView,
    ConfirmDialogHandler {

    /**
     * No screen analytics event is reported for this host.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null

    private val fragmentUiHelper = FragmentActionUiHelper()
    private val errorUiHelper = FragmentActionErrorUiHelper()

    val viewModel: MyInfoHostViewModelContract by lazyViewModelFromProvider(MyInfoHostViewModelContract::class.java)
    /**
     * Created on first use, at the latest by the clickFlow subscription in onViewCreated; because
     * it belongs to the fragment, the same adapter outlives view recreation.
     */
    private val tabs by lazy {
        TabListAdapter(disposables , platformConstantCopyProvider)
    }

    override fun showState(
        fragment: Fragment,
        copiesFormatter: UiCopiesFormatter,
        observable: Observable<ActionState>,
        hiddenObservable: Observable<Boolean>,
    ) {
        fragmentUiHelper.showState(fragment, copiesFormatter, observable, hiddenObservable)
    }

    override fun showConfirmation(
        fragment: Fragment,
        hiddenFragmentObservable: Observable<Boolean>,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        onConfirm: (() -> Unit)?,
    ) {
        errorUiHelper.showConfirmation(
            fragment,
            hiddenFragmentObservable,
            errorMessage,
            actionButtonCopyText,
            onConfirm
        )
    }

    /**
     * Only child fragments implementing UnsavedChangesAware are told to discard, and with none
     * attached nothing happens. This runs before every back navigation from this screen.
     */
    fun notifyFragmentsClosing() {
        childFragmentManager.fragments
            .filterIsInstance<UnsavedChangesAware>()
            .forEach { it.discardChanges() }
    }

    /**
     * onConfirm is passed as the yes action, and the yes button uses the filled destructive style.
     */
    fun showUnsavedChangesDialog(onConfirm: () -> Unit) {
        showConfirmationDialog(
            context = requireContext(),
            subTitle = uiCopiesProvider.formatCopy(UiCopyKey.UNSAVED_CHANGES_LOST_CONFIRMATION),
            positiveButtonText = uiCopiesProvider.formatCopy(UiCopyKey.YES),
            negativeButtonText = uiCopiesProvider.formatCopy(UiCopyKey.NO),
            positiveStyle = ButtonColorStyle.filledDestructive,
            negativeStyle = ButtonColorStyle.strokedPrimary,
            onYesClicked = onConfirm,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let { it.hideKeyboard() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentMyInfoHostBinding.bind(view).apply {
            tvMyInfoHostTitle.text = uiCopiesProvider.formatCopy(UiCopyKey.MY_INFO)
            // With swiping off, the page changes only when host state sets currentItem below.
            vpMyInfoHost.isUserInputEnabled = false
            PendingCallbackHolder.storeTempFunctionReference(object : (String) -> Unit {
                override fun invoke(it: String) = Unit
            })

            viewModel.getTabsFlow()
                .collectLifecycleAware(this@MyInfoHostFragment) { data ->
                    vpMyInfoHost.adapter = TabPagerAdapter(this@MyInfoHostFragment, data)
                    // The pager's own view state is not saved with its parent, so the view system
                    // does not restore its page; host state sets it instead.
                    vpMyInfoHost.setSaveFromParentEnabled(false)
                }
            viewModel.getHostState()
                .collectLifecycleAwareFilteringNulls(this@MyInfoHostFragment) { state ->

                    val participantRoles = state.participantRoleList
                    // The switch is posted through rvTabs so it is deferred rather than applied
                    // inside the collector, and it is skipped when the pager already shows that
                    // page.
                    if (vpMyInfoHost.getCurrentItem() != state.viewPagerPosition) {
                        rvTabs.post { vpMyInfoHost.currentItem = state.viewPagerPosition }
                    }

                    // For example, one role hides the strip, while three roles show it with that
                    // list of three.
                    if (participantRoles.size > 1) {
                        // Layout manager and adapter are attached only once; later states only
                        // submit a new list.
                        if (rvTabs.adapter == null) {
                            rvTabs.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false).apply {
                                recycleChildrenOnDetach = true
                            }
                            rvTabs.adapter = tabs
                        }
                        tabs.submitList(participantRoles)
                        rvTabs.show()
                    } else {
                        rvTabs.hide()
                    }
                }
            // Each (from, to) page change asks for confirmation, and ApplyPairRangeAction with
            // that pair runs on yes.
            viewModel.getPageChangeFlow()
                .collectLifecycleAware(this@MyInfoHostFragment) { (from, to) ->
                    showUnsavedChangesDialog(onConfirm = ApplyPairRangeAction(this@MyInfoHostFragment, from to to))
                }

            // Leaving the screen asks for confirmation first when any tab has unsaved changes
            ivMyInfoHost.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // throttleFirst above keeps only the first click in each 500 ms window, so a
                    // double tap opens one dialog; any is false when there are no children.
                    val unsaved = childFragmentManager.fragments
                        .filterIsInstance<UnsavedChangesAware>()
                        .any { it.hasUnsavedChanges() }
                    if (unsaved) {
                        // Performs the same discard and back navigation as the else branch, but
                        // only after the user confirms.
                        showUnsavedChangesDialog(BackPressedHandler(this@MyInfoHostFragment))
                    } else {
                        notifyFragmentsClosing()
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
                .addTo(disposables)

            // Clicks scroll the strip and report the index; the page moves only if the host
            // state's viewPagerPosition changes.
            tabs
                .clickFlow
                .subscribe { pos ->
                    rvTabs.smoothScrollToPosition(pos)
                    viewModel.onTabSelected(pos)
                }
                .addTo(disposables)

            showState(
                this@MyInfoHostFragment,
                uiCopiesProvider,
                observable = viewModel.scope,
                hiddenObservable = visibilitySubject
            )

            // The lookup returns null for an out-of-range position or for a child that does not
            // implement UnsavedChangesAware.
            viewModel.start { pos ->
                childFragmentManager.fragments.getOrNull(pos) as? UnsavedChangesAware
            }
        }
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
}
