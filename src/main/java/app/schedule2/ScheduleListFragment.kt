/*
 * Hosts the schedule listing screen. On view creation it collects view-model state into
 * ScheduleStateObserver and effects into RefreshStateObserver. It also wires refresh, search
 * typing, filter, back and adapter item events, and only then starts the view model. Its public
 * helpers are called back by ScheduleStateObserver to switch between list, empty and error
 * layouts, and as a notification sink it forwards notification metadata to the view model.
 */
package app.schedule2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.ui.BaseFragment
import app.navigation.NotificationSink
import app.ui.state.UiErrorState
import app.followup.ActorParticipantParcel
import app.analytics.ScreenAnalytics
import staticdata.UiCopyKey
import app.databinding.ScheduleListingBinding
import app.profile.edit.getParcelableOrThrow as getRequiredParcel
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.UUID
import com.norrovan.base.ErrorView
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.navigation.NotificationType
import beyondordinary.events.mobile.possible.R
import app.ui.listeners.hide
import app.ui.listeners.show
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit

class ScheduleListFragment : BaseFragment(R.layout.fragment_schedule_listing), NotificationSink {

    companion object {
        @JvmField
        val TAG: String = ScheduleListFragment::class.java.name

        @JvmField
        val FRAGMENT_ID: String = UUID.randomUUID().toString()
    }

    /**
     * FRAGMENT_ID is created once when the companion initializes, so every instance of this
     * fragment reports the same sink id.
     */
    override fun getSinkId(): String = FRAGMENT_ID
    override fun getEnabledTypes(): Set<NotificationType> = setOf(NotificationType.SCHEDULE_TIME_SESSION)
    override fun getScreenEvent(): ScreenAnalytics? = null
    /**
     * The metadata is forwarded whatever type arrives; the type is not checked here.
     */
    override fun deliver(type: NotificationType, meta: Map<*, *>) = viewModel.onNewNotification(meta)

    /**
     * The view model is built on first access through the assisted factory, using the
     * ActorParticipantParcel from getRequiredParcel.
     */
    val viewModel: ScheduleListingViewModel by lazyAssistedViewModel<ScheduleListingViewModel, ScheduleListingViewModel.Factory> { factory ->
        val parcel : ActorParticipantParcel = getRequiredParcel<ActorParticipantParcel>()
        factory.create(parcel)
    }

    val scheduleAdapter: ScheduleListAdapter by lazy {
        ScheduleListAdapter(
            uiCopiesProvider = uiCopiesProvider,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parcel = getRequiredParcel<ActorParticipantParcel>()
        val binding = ScheduleListingBinding.bind(view)

        viewModel.getUiState().collectLifecycleAware(this, ScheduleStateObserver(binding, this))
        binding.srlScheduleList.setOnRefreshListener { viewModel.refresh() }
        // Each text change sends the current search text to viewModel.showError, with a null
        // sequence passed as an empty string.
        binding.svScheduleList.etSearch.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s : CharSequence?, start : Int, count: Int, after : Int){}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count: Int){
                viewModel.showError(s?.toString() ?: "")

            }
        })
        viewModel.getEffects().collectLifecycleAware(this, RefreshStateObserver(binding))

        // throttleFirst passes the first tap and drops others for 500 ms; taps at 0, 200 and 600
        // ms call filterClicked at 0 and 600.
        binding.ivScheduleListFilter.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
            viewModel.filterClicked()
        }).let { disposables += it }

        binding.ivScheduleBack.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe{
            activity?.onBackPressedDispatcher?.onBackPressed()
        }.let { disposables.add(it) }

        // EVENT HANDLING
        scheduleAdapter.itemEvents.subscribe(ScheduleEventHandler(binding, parcel, this)::invoke).let(disposables::add)
        // This runs only after the state and effect collectors and every click and item
        // subscription above are registered.
        viewModel.start()
        binding.tvTitle.text = uiCopiesProvider[parcel.listingMode.titleKey()]
    }

    /**
     * Used by the Empty and Error states: it stops refreshing, hides the loader and the swipe
     * list, shows the list container and clears the adapter.
     */
    fun showScheduleList(binding: ScheduleListingBinding) {
        binding.srlScheduleList.isRefreshing = false
        binding.pLoadingView.hide()
        binding.srlScheduleList.hide()
        binding.frvScheduleListContainer.show()
        scheduleAdapter.submitList(emptyList())
    }

    /**
     * With showFilter true and count 3, both the icon and "3" show; count 0 shows only the icon;
     * showFilter false hides both whatever the count.
     */
    fun updateFilterIndicator(binding: ScheduleListingBinding, showFilter: Boolean, filterCount: Int) {
        if (showFilter) {
            binding.ivScheduleListFilter.show()
        } else {
            binding.ivScheduleListFilter.hide()
        }
        if (showFilter && filterCount > 0) {
            binding.tvFilterCount.text = filterCount.toString()
            binding.tvFilterCount.show()
        } else {
            binding.tvFilterCount.hide()
        }
    }

    fun showErrorState(binding: ScheduleListingBinding, error: UiErrorState?) {
        // Clearing first keeps the container at one ErrorView across repeated calls.
        binding.rlScheduleListCurrentStateContainer.removeAllViews()
        val errorView = ErrorView(requireContext())
        val container = binding.rlScheduleListCurrentStateContainer
        if (error != null) {
            errorView.showError(error, uiCopiesProvider[UiCopyKey.RETRY], RetryRefreshLambda(this))
            container.addView(errorView)
        } else {
            // Without an error the view only shows the "no result" text
            container.addView(errorView)
            // These lookups search the container, so they find the ErrorView's children only
            // because it was added on the line above.
            container.findViewById<TextView>(R.id.tvErrorText2).text = uiCopiesProvider[UiCopyKey.NO_RESULT_FOUND]
            container.findViewById<View>(R.id.bErrorRetry).hide()
        }
        container.show()
    }
}
