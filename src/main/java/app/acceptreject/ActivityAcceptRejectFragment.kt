/*
 * Shows whether an activity invitation ended accepted or rejected, with the activity's name and
 * date text, in Compose content hosted inside a view-based fragment layout. A view model is built
 * from an ActivityParticipation parcel in the fragment arguments and exposes one state flow with
 * two consumers: the composable collects only its Success values, while observeViewState drives
 * loading and error display through the ViewStateFragment callbacks below. onViewCreated sets the
 * title, composes the content, starts state observation, wires the back button and only then calls
 * start on the view model. Errors replace whatever the LinearLayout state container holds with a
 * fresh ErrorView, whose retry button calls start again.
 */
package app.acceptreject

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.analytics.ScreenAnalytics
import app.ui.BaseFragment

import beyondordinary.events.mobile.possible.R

import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.ap.databinding.FragmentActivityAcceptRejectBinding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.filterIsInstance

import staticdata.UiCopyKey

import com.norrovan.core.platformutils.viewbinding.viewBinding

import viewstate.ViewStateFragment
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setupViewState as observeViewState
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setTopMargin
import android.widget.TextView
import app.ui.listeners.invisible
import app.ui.listeners.visible
import app.ui.state.UiErrorState
import com.norrovan.base.ErrorView
import staticdata.UiCopiesHolder

/**
 * Success is the data state and Error the error state; the two Nothing type parameters leave the
 * empty and network-empty callbacks with nothing but null to receive, so they do nothing.
 */
class ActivityAcceptRejectFragment :
    BaseFragment(R.layout.fragment_activity_accept_reject),
    ViewStateFragment<Success, Nothing, Nothing, Error> {

    /**
     * The set is built on each call because binding is only valid while the view exists.
     */
    override fun getLoadingViews(): Set<View> =
        setOf<View>(binding.cvActivityAcceptReject)

    /**
     * argsLazy.value is the view model that the rest of the fragment uses. The lambda reads the
     * ActivityParticipation from the arguments and passes it to Factory.create. A missing key or a
     * null parcel ends in IllegalStateException naming the parcel class and this fragment.
     */
    private val argsLazy = lazyAssistedViewModel<ActivityAcceptRejectContract, ActivityAcceptRejectViewModel.Factory>(
        ActivityAcceptRejectViewModel.Factory::class.java
    ) {
        // The arguments are stored under the parcel class name
        val key = ActivityParticipation::class.java.name
        // Checking arguments first keeps requireArguments from being reached when there are no
        // arguments; in that case requireArguments would throw its own generic
        // IllegalStateException.
        val args = if (arguments?.containsKey(key) == true) {
            requireArguments().getParcelable<ActivityParticipation>(key)
        } else {
            null
        }
        it.create(
            args ?: throw IllegalStateException(
                "Parcel " + ActivityParticipation::class.java.name + " not found in " +
                    ActivityAcceptRejectFragment::class.java.name
            )
        )
    }

    private val binding by viewBinding(FragmentActivityAcceptRejectBinding::bind)

    /**
     * The order of steps here matters: every observer and listener is in place before start is
     * called at the end.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen title comes from UI copies, not from the state flow, so it is set once and
        // never changes with the state.
        binding.tvActivityAcceptRejectScreenTitle.text =
            uiCopiesProvider.getCopy(UiCopyKey.ACTIVITY_INVITATION_TITLE)

        // The block recomposes whenever reminderState changes, so the icon, title and texts always
        // reflect the latest Success.
        binding.cvActivityAcceptReject.setContent {
            // The first read of argsLazy.value creates the view model; later reads return the same
            // one.
            val viewModel = argsLazy.value
            // Only Success emissions reach the UI; error and loading states are handled by
            // observeViewState instead. Until the first success arrives, an empty name, empty date
            // text and accepted = false are shown, so the rejected icon and copy appear briefly.
            val reminderState by viewModel.state
                .filterIsInstance<Success>()
                .collectAsStateWithLifecycle(
                    Success(activityName = "", activityDateTimeText = "", accepted = false),
                    lifecycle
                )
            Box(modifier = Modifier.fillMaxSize()) {
                // The outer column fills the screen and stacks the content from the top, centred
                // horizontally, 100 dp down.
                Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                    Column(
                        modifier = Modifier
                            .padding(top = 100.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // One flag picks both the icon and its colour. For example, accepted =
                        // true gives the round check mark tinted green_120, and accepted = false
                        // gives the rejected icon tinted orange_160. The same colour is reused for
                        // the title text below.
                        val (iconDrawableId, iconDrawableColor) = if (reminderState.accepted) {
                            R.drawable.ic_round_check_mark to R.color.green_120
                        } else {
                            R.drawable.ic_reimbursement_rejected to R.color.orange_160
                        }
                        Image(
                            painter = painterResource(iconDrawableId),
                            colorFilter = ColorFilter.tint(colorResource(iconDrawableColor)),
                            contentDescription = null,
                            modifier = Modifier
                                .width(54.dp)
                                .height(54.dp)
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // The title copy follows the same flag, so the icon, colour and wording
                        // always agree.
                        val titleString = if (reminderState.accepted) uiCopiesProvider.getCopy(UiCopyKey.ACTIVITY_INVITATION_ACCEPTED)
                        else uiCopiesProvider.getCopy(UiCopyKey.ACTIVITY_INVITATION_REJECTED)
                        Text(
                            modifier = Modifier
                                .padding(start = 12.dp, end = 12.dp),
                            text = titleString,
                            fontSize = 24.sp,
                            fontFamily = FontFamily(Font(R.font.bold)),
                            color = colorResource(iconDrawableColor),
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // A full-width card inset 16 dp on each side, with a 0.7 dp grey_680
                        // border and 8 dp rounded corners, holding the activity name and the date
                        // row.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp)
                                .border(
                                    BorderStroke(0.7.dp, colorResource(R.color.grey_680)),
                                    RoundedCornerShape(8.dp)
                                )
                        ) {
                            Column(
                                modifier = Modifier.padding(12.dp),
                                horizontalAlignment = Alignment.Start,
                                verticalArrangement = Arrangement.Top
                            ) {
                                Text(
                                    text = reminderState.activityName,
                                    color = colorResource(R.color.grey_680),
                                    fontSize = 18.sp,
                                    fontFamily = FontFamily(Font(R.font.medium)),
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    // A 14 dp calendar icon in the same grey as the texts sits
                                    // before the date text, centred vertically with it.
                                    Image(
                                        painter = painterResource(R.drawable.ic_calendar_date),
                                        colorFilter = ColorFilter.tint(colorResource(R.color.grey_680)),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .width(14.dp)
                                            .height(14.dp)
                                    )
                                    Text(
                                        modifier = Modifier.padding(start = 5.dp),
                                        text = reminderState.activityDateTimeText,
                                        color = colorResource(R.color.grey_680),
                                        fontSize = 14.sp,
                                        fontFamily = FontFamily(Font(R.font.medium)),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Loading, data and error transitions reach the callbacks below from the same flow that
        // the composable collects.
        observeViewState(this, this, argsLazy.value.state)
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a quick double
        // tap triggers only one back navigation. The subscription goes into disposables.
        disposables += binding.ivActivityAcceptRejectBack
            .clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // When the fragment is no longer attached, activity is null and the tap does
                // nothing.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        // start is what makes the state flow emit.
        argsLazy.value.start()
    }

    override fun getContainer(): LinearLayout =
        binding.llActivityAcceptRejectStateContainer

    /**
     * Runs start again on the same view model, so the screen goes through the same states as on
     * first load.
     */
    override fun retry() {
        argsLazy.value.start()
    }

    /**
     * Null means this screen reports no analytics screen event.
     */
    override fun getScreenEvent(): ScreenAnalytics? {
        return null
    }

    /**
     * Null means there is no pull-to-refresh on this screen.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    // The result is composed in cvActivityAcceptReject; the state container shows loading and errors.
    override fun getItemViews(): Set<View> = emptySet()

    /**
     * Nothing to bind here, because the composable collects Success values itself.
     */
    override fun setDataContent(state: Success?) = Unit

    // The data state hides the loading views, the composed result among them; it shows again here.
    override fun onDataLoaded(state: Success?) = binding.cvActivityAcceptReject.visible()

    override fun setEmptyContent(state: Nothing?) = Unit

    override fun setErrorContent(state: Error?) = Unit

    override fun showErrorContent(state: Error?) = Unit

    override fun showNetworkEmpty(state: Nothing?) = Unit

    override fun setNetworkEmptyContent(state: Nothing?) = Unit

    /**
     * Delegates to the helper's setTopMargin with the given count.
     */
    override fun setColumnCount(count: Int) = setTopMargin(count)

    /**
     * The empty state can never hold a value, so it is reported as never shown.
     */
    override fun isEmptyShown() = false

    override fun showEmpty(state: Nothing?) = Unit

    override fun hideErrorView() = Unit

    override fun hideShimmer() = Unit

    override fun hideEmptyView() = Unit

    /**
     * The state value is used directly as the container's gravity, so it must be an
     * android.view.Gravity value.
     */
    override fun setContentState(state: Int) {
        getContainer().gravity = state
    }

    /**
     * Clears the container so only one ErrorView is ever shown. The message goes into the view's
     * tvErrorText2, and the retry button is hidden, so this kind of error offers no retry.
     */
    override fun showErrorMessage(fragment: Fragment, holder: UiCopiesHolder, message: String) {
        getContainer().removeAllViews()
        getContainer().addView(ErrorView(requireContext()))
        getContainer().findViewById<TextView>(R.id.tvErrorText2).text = message
        getContainer().findViewById<View>(R.id.bErrorRetry).invisible()
        getContainer().visible()
    }

    /**
     * Like showErrorMessage this clears the container first, but here ErrorView gets the error
     * code and the formatted RETRY copy, and its retry action calls retry, which restarts the view
     * model.
     */
    override fun showErrorState(fragment: Fragment, holder: UiCopiesHolder, code: UiErrorState) {
        getContainer().removeAllViews()
        getContainer().addView(ErrorView(requireContext()).apply {
            showError(code, holder.uiCopiesProvider.formatCopy(UiCopyKey.RETRY)) { retry() }
        })
        getContainer().visible()
    }
}
