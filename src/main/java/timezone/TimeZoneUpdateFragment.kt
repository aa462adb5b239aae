/*
 * Shows a picker of time zones: the user selects one in a list and saves it, or closes the screen.
 * The fragment only renders what the view model publishes through three LiveData values: the item
 * list, whether Save is enabled, and save success. It forwards Close, Save and item clicks to the
 * view model as throttled or nested Rx subscriptions held in compositeDisposable. Observers are
 * registered in onViewCreated before viewModel.start() loads the list and the saved selection, and
 * a successful save posts a fragment result and dismisses the screen.
 */
package timezone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager

import beyondordinary.events.mobile.possible.R

import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.timezone.databinding.FragmentTimezoneUpdateBinding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign

import java.util.concurrent.TimeUnit

import app.ui.BaseScreenFragment

import actionstate.ActionStateView
import actionstate.ActionState
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.analytics.ScreenAnalytics
import com.norrovan.core.platformutils.viewbinding.viewBinding

internal class TimeZoneUpdateFragment : BaseScreenFragment(), ActionStateView {

    /**
     * Holds the action-state display logic; showState below only delegates to it.
     */
    private val fragmentActionHelper = FragmentActionUiHelper()
    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        dismiss: Observable<Boolean>
    ) = fragmentActionHelper.showState(fragment, uiCopiesProvider, observable, dismiss)

    /**
     * Created lazily on first access and typed by the contract, so the fragment reaches only the
     * members declared there.
     */
    private val viewModel: TimeZoneUpdateViewModelContract by lazyViewModel(TimeZoneUpdateViewModelContract::class.java)

    private val timeZoneAdapter: TimezoneAdapter = TimezoneAdapter()

    /**
     * Binds to the view returned by onCreateView, so binding may be read only once that view
     * exists, from onViewCreated on.
     */
    private val binding: FragmentTimezoneUpdateBinding by viewBinding(FragmentTimezoneUpdateBinding::bind)

    override fun getScreenEvent(): ScreenAnalytics = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        onPreCreate()
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflated without attaching to the container; the binding delegate above calls bind on this
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_timezone_update, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getUiState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is TimeZoneUpdateViewModel.ViewState.TimeZonesLoaded -> {
                    // The layout manager and adapter are set only on the first TimeZonesLoaded
                    // state; every later state only hands the same adapter a new list.
                    if (binding.rvTimeZoneList.adapter == null) {
                        binding.rvTimeZoneList.layoutManager = LinearLayoutManager(
                            requireContext()
                        )
                        binding.rvTimeZoneList.adapter = timeZoneAdapter
                    }

                    // Each selection produces a fully rebuilt list, so this runs once at start and
                    // again after every item click.
                    timeZoneAdapter.submitList(state.timezones)
                }
            }
        }

        viewModel.getSaveSuccess()
            .observe(viewLifecycleOwner)
        {
            // A success value that arrives while the screen is not resumed and visible posts no
            // result and does not dismiss.
            if (isResumed && isVisible)
            {
                // Posted under the tag the sheet is shown with, where its host listens; the value
                // is always true, a listener only needs to know a save succeeded.
                setFragmentResult(TimeZoneUpdateFragment::class.java.name, bundleOf("showTimeZoneSuccess" to true))
                dismiss()
            }

        }
        // A disabled Save is also dimmed to half opacity so its state can be seen, and fully
        // opaque when enabled.
        viewModel.getSaveEnabled()
                        .observe(viewLifecycleOwner) { saveEnabled ->
                            if (saveEnabled)
                            {
                                binding.tvTimeZoneUpdateSave.isEnabled=true
                                binding.tvTimeZoneUpdateSave.alpha=1f
                            }
                            else
                            {
                                binding.tvTimeZoneUpdateSave.isEnabled=false
                                binding.tvTimeZoneUpdateSave.alpha=0.5f

                            }
                        }

        // throttleFirst lets only the first click in any 500 ms window through, so a double tap
        // dismisses once.
        binding.ivTimezoneUpdateClose
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (isResumed && isVisible) dismiss() }
            .also { compositeDisposable += it }


        // The same throttling keeps a double tap from saving twice; save does nothing while no
        // time zone is selected.
        binding.tvTimeZoneUpdateSave
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.save() }
            .also { compositeDisposable.add(it) }


        // Each emitted stream carries the clicked positions of one list item
        timeZoneAdapter.selections
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { positionClicks ->
                compositeDisposable += positionClicks.subscribe { viewModel.selectTimeZone(it) }
            }
            .also { compositeDisposable.add(it) }


        // Shows the action states of viewModel.scope; the dismiss stream is Observable.never(), so
        // it never signals a dismissal.
        showState(
            this,
            uiCopiesProvider,
            viewModel.scope,
            Observable.never()
        )
        // Fills the list and the Save state that the observers registered above render.
        viewModel.start()

        // The close control, title label and Save button take their texts from the copies
        // provider.
        binding.ivTimezoneUpdateClose.text = uiCopiesProvider.getCopy(UiCopyKey.CANCEL)
        binding.tvColleagueLabel.text = uiCopiesProvider.getCopy(UiCopyKey.SELECT_TIMEZONE)
        binding.tvTimeZoneUpdateSave.text = uiCopiesProvider.getCopy(UiCopyKey.SAVE)


    }


}
