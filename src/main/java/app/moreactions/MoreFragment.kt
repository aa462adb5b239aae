/*
 * Shows a screen of further actions. onViewCreated reads a required SlotListParcel from the
 * arguments, wires clicks and view-model streams to small action objects, and then asks the view
 * model to show actions for that parcel. Each click stream is throttled and its subscription kept
 * in disposables. The view model's event flows are collected lifecycle-aware, and its state is
 * observed against the view lifecycle. Action-state display and confirmation dialogs go to two
 * helper objects through the ActionStateView and ConfirmDialogHandler interfaces.
 */
package app.moreactions

import actionstate.ActionState
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import activityselection.HiltFragment
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.analytics.ScreenAnalytics
import app.content.ContentSource
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.databinding.FragmentMoreBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.navigation.SlotListParcel
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.state.ParcelableBase
import com.norrovan.core.platformutils.viewbinding.viewBinding

@AndroidEntryPoint
class MoreFragment : HiltFragment(R.layout.fragment_more, 2), ActionStateView, ConfirmDialogHandler {
    private val fragmentActionUiHelper = FragmentActionUiHelper()
    private val fragmentActionErrorUiHelper = FragmentActionErrorUiHelper()
    /**
     * Created on first access. getScreenEvent returns the view model itself as the screen's
     * analytics source.
     */
    internal val viewModel by lazyViewModelFromProvider(MoreActionsView::class.java)
    /**
     * Public so that action objects such as the loader-hiding callbacks can reach ivLoader; those
     * callbacks check isAdded before touching it.
     */
    val binding by viewBinding(FragmentMoreBinding::bind)
    /**
     * Built on first access in onViewCreated, with the fragment's disposables passed to it; its
     * clickStream feeds ProfileEventObserver.
     */
    internal val argsLazy = lazy { MoreActionAdapter(disposables) }
    override fun getScreenEvent(): ScreenAnalytics? = viewModel
    /**
     * Only its label is read, for the build info text.
     */
    @Inject lateinit var applicationDataProviderType: ContentSource

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null arguments bundle and a bundle without the parcel key both give null here, which
        // the check below turns into an IllegalStateException naming the parcel and fragment
        // classes.
        val parcelName = SlotListParcel::class.java.name
        val args = arguments
        val parcelable = if (args != null && args.containsKey(parcelName)) {
            requireArguments().getParcelable<ParcelableBase>(parcelName)
        } else {
            null
        }
        if (parcelable == null) {
            throw IllegalStateException("Parcel ${SlotListParcel::class.java.name} not found in ${MoreFragment::class.java.name}")
        }
        // The value is read as ParcelableBase and narrowed here; a different ParcelableBase
        // subtype stored under this key would throw ClassCastException.
        val fragmentArguments = parcelable as SlotListParcel
        // Each subscription goes into disposables so it ends with the fragment rather than
        // outliving it.
        disposables += argsLazy.value.clickStream.subscribe { ProfileEventObserver(this)(it) }
        // throttleFirst lets the first tap through and drops the others for 500 ms, so taps at 0,
        // 200 and 600 ms run the handler at 0 and at 600. This back path also moves to the main
        // thread before BackPressHandler runs.
        disposables.add(
            binding.tbBack.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe { BackPressHandler(this)(Unit) }
        )

        disposables.add(
            binding.rlSignOut.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
                LogoutConfirmDialog(this)(Unit)
            }
        )

        // The photo link and the profile image open info dialogs through two different action
        // classes, each with the same 500 ms throttle.
        disposables.add(
            binding.changePhoto.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
                ShowInfoDialog(this)(Unit)
            }
        )

        disposables.add(
            binding.ivProfile.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
                ShowInfoDialogOnClick(this)(Unit)
            }
        )

        // Registered with the fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed; true makes it active from the start.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Steps aside, so the back press that BackPressHandler dispatches goes on to the
                // host.
                isEnabled = false
                BackPressHandler(this@MoreFragment)(Unit)
            }
        })

        // A confirmation asked for by an action, an action that the app can't do, and the info
        // text of an item.
        viewModel.confirmCloseEvents.collectLifecycleAware(this, ShowConfirmDialog(this))
        viewModel.infoClicksOrFooter.collectLifecycleAware(this, NotSupportedMobileAction(this))
        viewModel.itemClicksOrClose.collectLifecycleAware(this, ShowInfoBalloon(this))

        // Observed with viewLifecycleOwner rather than the fragment, so ProfileStateBinder stops
        // getting values when the view is destroyed.
        viewModel.lifecycleOwner.observe(viewLifecycleOwner) { ProfileStateBinder(this)(it) }

        // hide() wraps visibilitySubject as a plain Observable, so the helper can read visibility
        // but cannot emit into the subject; the action states come from viewModel.scope.
        showState(this, uiCopiesProvider, viewModel.scope, visibilitySubject.hide())
        binding.tvBuildInfo.text = applicationDataProviderType.label
        binding.tvLogOut.text = uiCopiesProvider.formatCopy(UiCopyKey.LOGOUT)
        binding.mbPendingApprovalTag.text = uiCopiesProvider.formatCopy(UiCopyKey.MYEXP_DASHBOARD_REVIEW_REQUIRED)
        // Called last, once every subscription, collector and observer above is in place, with the
        // parcel already checked.
        viewModel.showActions(fragmentArguments)
    }

    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        hiddenFragmentObservable: Observable<Boolean>
    ) {
        // Delegates to FragmentActionUiHelper, which gets the fragment that onViewCreated passed
        // in.
        fragmentActionUiHelper.showState(fragment, uiCopiesProvider, observable, hiddenFragmentObservable)
    }

    override fun showConfirmation(
        fragment: Fragment,
        hiddenFragmentObservable: Observable<Boolean>,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        action: (() -> Unit)?
    ) {
        // Forwarded unchanged to FragmentActionErrorUiHelper, a null action included.
        fragmentActionErrorUiHelper.showConfirmation(fragment, hiddenFragmentObservable, errorMessage, actionButtonCopyText, action)
    }

    companion object
}
