/*
 * Hosts the screen for editing availability time slots, with a view model built lazily from an
 * OwnerTypeParcel read from the fragment arguments. onViewCreated turns user input (throttled
 * click streams, a text watcher on the meeting rep count and adapter item events) into view model
 * calls. It also collects the view model's flows to render the list, loading, error and empty
 * states, scroll positions and the meeting rep picker. Loading, error and empty content is swapped
 * in and out of a single state container, while the slot list is shown or hidden beside it.
 */
package app.availability

import app.analytics.AnalyticsEventType
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.ActionType
import app.analytics.ScreenAnalytics
import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import com.norrovan.base.LoaderView
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.profile.databinding.FragmentEditAvailibilityBinding
import beyondordinary.events.mobile.possible.R
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.BaseFragment
import app.profile.edit.EditActionListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import app.ui.state.ButtonColorStyle
import navigation.handleBack
import app.profile.view.DisplayTextKey
import app.profile.view.OwnerTypeParcel
import timezone.TimeZoneUpdateFragment
import app.ui.listeners.showConfirmationDialog
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.hideKeyboard
import app.ui.listeners.show
import app.ui.listeners.visible
import actionstate.ActionState
import actionstate.ActionStateView
import com.norrovan.core.platformutils.viewbinding.viewBinding
import java.util.concurrent.TimeUnit

class EditAvailabilityFragment( ) : BaseFragment(R.layout.fragment_edit_availibility),EditActionListener, ActionStateView{

    /**
     * Receives every ActionStateView.showState call, since showState below only forwards its
     * arguments here.
     */
    private val fragmentActionUiHelper = FragmentActionUiHelper()

    /**
     * Built on first access by passing the OwnerTypeParcel from the arguments to the factory's
     * create, so it must not be read before arguments are set or it throws.
     */
    @get:JvmName("getViewModel")
    internal val viewModel: EditAvailabilityContract by lazyAssistedViewModel(EditAvailabilityViewModel.EditAvailabilityViewModelFactory::class.java) {


        val clazz = OwnerTypeParcel::class.java
        val key = clazz.name
        // The parcel is stored under its class name; missing arguments or a missing key leave
        // source null.
        val source = if(arguments != null && arguments?.containsKey(key) == true ){
            requireArguments().getParcelable<OwnerTypeParcel>(key)
        }
        else{
            null
        }

        // A null source fails fast with a message naming both the parcel class and this fragment.
        val initArg = source?:throw IllegalStateException(
            "Parcel ${OwnerTypeParcel::class.java.name} not found in ${EditAvailabilityFragment::class.java.name}"
        )
        it.create(initArg)
    }

    internal val binding by viewBinding(FragmentEditAvailibilityBinding::bind)

    /**
     * Created on first use with the shared copies provider and disposables; the itemEvents
     * subscription in onViewCreated forces this before any list state arrives.
     */
    private val adapter = lazy {
        TimeSlotAdapter(uiCopiesProvider, disposables)
    }

    /**
     * Screen analytics are served by the view model itself.
     */
    override fun getScreenEvent(): ScreenAnalytics = viewModel

    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        loadingObservable: Observable<Boolean>
    ) {
        fragmentActionUiHelper.showState(fragment, uiCopiesProvider, observable, loadingObservable)
    }

    /**
     * The edit-action submit saves the same way as the Save button, while cancel does nothing.
     */
    override fun onSubmit() {
        viewModel.saveAvailability()
    }

    override fun onCancel() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses from this screen also tell the view model to hide its loading state.
        requireActivity().handleBack(this) {
            viewModel.hideLoading()
        }
        // The request key matches the tag used when the time zone dialog is shown, so any result
        // it posts triggers a reload; the result bundle itself is ignored.
        childFragmentManager.setFragmentResultListener(
            TimeZoneUpdateFragment::class.java.name,
            this
        ) { _, result ->
            viewModel.retryClicked()
        }
               // throttleFirst keeps only the first tap in each 500 ms window, so taps at 0 ms and
               // 200 ms open a single confirmation dialog.
               binding.tvMeetingRepApply.clicks().throttleFirst(500,TimeUnit.MILLISECONDS).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe {
                    // Only the Yes button runs the meeting rep action for this fragment; No just
                    // closes the dialog.
                    showConfirmationDialog(
                        context = requireContext(),
                        subTitle = uiCopiesProvider.formatCopy(DisplayTextKey.AVAILABILITY_COPY_TO_ALL_CONFIRM_MSG),
                        positiveButtonText = uiCopiesProvider.formatCopy(UiCopyKey.YES),
                        negativeButtonText = uiCopiesProvider.formatCopy(UiCopyKey.NO),
                        false,
                        positiveStyle = ButtonColorStyle.filledPrimary,
                        negativeStyle = ButtonColorStyle.strokedPrimary,
                        false,
                        onYesClicked = {
                            EditAvailabilityViewModelOnMeetingRepAction(this@EditAvailabilityFragment)()
                        }
                    )

                }.let(disposables::add)

        // Logs the time zone change event before opening the time zone dialog under its class-name
        // tag.
        binding.tsTimeZoneSwitch.clicks().throttleFirst(500,TimeUnit.MILLISECONDS).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe {
                    AnalyticsLogger.logAction(
                        AnalyticsEventType.CHANGE_TIMEZONE.name,
                        mapOf(AnalyticsParam.SCREEN_NAME.displayName to "My Availability")
                    )
                   TimeZoneUpdateFragment().show(childFragmentManager,TimeZoneUpdateFragment::class.java.name)
                }.let(disposables::add)
        // The watcher only disables Apply for bad input; enabling is left to slotsFlow after the
        // view model checks the count.
        binding.etMeetingRepCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    setApplyEnabled(false)

                } else {

                    // Non-numeric or out-of-Int-range text such as "1a" or "99999999999" parses to
                    // null and disables Apply, while "12" sends 12 to the view model.
                    val value = s.toString().toIntOrNull()
                    if (value == null) {
                        setApplyEnabled(false)
                    } else {
                        viewModel.setMeetingRepCount(value)
                    }


                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // A null message means the count is accepted, so Apply is enabled and the error is hidden;
        // any text disables Apply and is shown as the error.
        collectLifecycleAware(viewModel.slotsFlow) {
            if (it == null) {
                setApplyEnabled(true)
                binding.tvMeetingRepError.gone()
            } else {
                setApplyEnabled(false)
                binding.tvMeetingRepError.text = it
                binding.tvMeetingRepError.visible()

            }

        }
        // Observe state
        collectLifecycleAware(viewModel.state) { state ->
            when (state) {
                is ViewState.Error -> {
                    // Retry restarts loading through start rather than retrying a single request.
                    val errorView = showErrorView()
                    errorView.showError(
                        state.errorType,
                        uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
                    ) {
                        viewModel.start()
                    }
                }

                ViewState.Loading -> {
                    binding.pLoadingView.visible()
                    binding.tsTimeZoneSwitch.gone()
                    binding.rvMyAvailability.hide()

                    // Clearing the container first keeps repeated Loading states from stacking
                    // loaders.
                    binding.llStateContainer.removeAllViews()
                    binding.llStateContainer.addView(
                        LoaderView(requireContext()).apply {
                            View.inflate(
                                context,
                                R.layout.spin_kit_loader,
                                this
                            )
                        }
                    )
                    binding.llStateContainer.show()
                }

                is ViewState.ListLoaded -> {
                    binding.pLoadingView.hide()
                    // Edit mode decides whether the shadow and the button row with Save are
                    // visible.
                    if (state.isInEditMode) {
                        binding.viewShadow.show()
                        binding.llBtnContainer.show()
                    } else {
                        binding.viewShadow.hide()
                        binding.llBtnContainer.hide()
                    }
                    binding.tvNote.hide()
                    // The layout manager and adapter are attached only once, and later list states
                    // just submit new items.
                    if (binding.rvMyAvailability.adapter == null) {
                        binding.rvMyAvailability.layoutManager = LinearLayoutManager(requireContext())
                        binding.rvMyAvailability.adapter = adapter.value
                    }
                    adapter.value.submitList(state.cellViewModels)
                    binding.llStateContainer.hide()
                    binding.rvMyAvailability.show()
                    binding.tsTimeZoneSwitch.visible()
                    // The apply row is only shown while meeting reps are enabled and not yet applied
                    if (state.showMeetingRepCount) {
                        // A disabled meeting rep hides the apply row even when the count is shown.
                        if (state.isMeetingRepDisabled) {
                            binding.clMeetingRepApply.gone()
                        } else {
                            binding.clMeetingRepApply.visible()
                        }
                    } else {
                        binding.clMeetingRepApply.gone()
                    }
                }

                ViewState.Empty -> {
                    // The empty state reuses the error layout, then replaces its text with the
                    // no-result copy and hides its retry button.
                    showErrorView()
                    binding.llStateContainer.findViewById<TextView>(R.id.tvErrorText2).text =
                        uiCopiesProvider.formatCopy(UiCopyKey.NO_RESULT_FOUND)
                    binding.llStateContainer.findViewById<View>(R.id.bErrorRetry).gone()
                }


                else -> {}
            }
        }
        // Each emitted position is scrolled to in the list.
        collectLifecycleAware(viewModel.errorFlow) { position ->
            binding.rvMyAvailability.smoothScrollToPosition(position)
        }
        // Each emission carries the slot position, the largest allowed count and the current
        // count, which may be null.
        collectLifecycleAware(viewModel.meetingRepFlow) { (position, maxValue, currentValue) ->
            showMeetingRepPicker(position, maxValue, currentValue)
        }
        // Slot updates and deletions also hide the keyboard, while count clicks ask the view model
        // to open the picker.
        adapter.value.itemEvents.subscribe { event ->
            when (event) {
                is AvailabilityItemEvent.SlotUpdated -> {
                    viewModel.selectSlot(event.item)
                    activity?.hideKeyboard()
                }

                is AvailabilityItemEvent.SlotDeleted -> {
                    viewModel.onTimeSessionClicked(event.item)
                    activity?.hideKeyboard()
                }

                is AvailabilityItemEvent.MeetingRepCountClicked -> {
                    viewModel.showTimeSlotCount(event.item)
                }
            }
        }.let(disposables::add)
        // Saving is logged as an availability change before the save call.
        binding.btnSave.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe {
            AnalyticsLogger.logAction(
                AnalyticsEventType.CHANGE_AVAILABILITY.name,
                mapOf(AnalyticsParam.ACTION.displayName to ActionType.SAVED.getDisplayName())
            )
            viewModel.saveAvailability()
        }.let(disposables::add)
        // The view model scope is passed as the action-state stream and visibilitySubject as the
        // loading stream.
        showState(this, uiCopiesProvider, viewModel.scope, visibilitySubject)
        // Loading starts only after every listener and collector above is registered.
        viewModel.start()
        binding.btnSave.text = uiCopiesProvider.formatCopy(UiCopyKey.SAVE_AND_SUBMIT)
        binding.tvNote.text = uiCopiesProvider.formatCopy(UiCopyKey.RECEIVE_CALENDAR_HOLDS_BASED_ON_TIME_SLOT)
        binding.tvMeetingRepApply.text = uiCopiesProvider.formatCopy(UiCopyKey.APPLY)
        binding.tvMeetingRepDesc.text =
            uiCopiesProvider.formatCopy(DisplayTextKey.MEETING_REP_AVAILABILITY_COMMON_INPUT_LABEL)
    }


    /**
     * The screen counts as valid only while the view model reports edit mode.
     */
    override fun isValid(): Boolean {
        return viewModel.isEditMode()
    }

    // Hides the content and puts a fresh ErrorView into the state container
    private fun showErrorView(): ErrorView {
        binding.pLoadingView.gone()
        binding.tsTimeZoneSwitch.gone()
        binding.rvMyAvailability.gone()
        // A new ErrorView is built on each call, so Error and Empty states never share one.
        val errorView = ErrorView(requireContext())
        binding.llStateContainer.removeAllViews()
        binding.llStateContainer.addView(errorView)
        binding.llStateContainer.show()
        return errorView
    }

    /**
     * With maxValue 5 and currentValue 3 the picker offers 1 to 5 and starts at 3; a null current
     * value leaves the picker's own starting value.
     */
    private fun showMeetingRepPicker(position: Int, maxValue: Int, currentValue: Int?) {
        val builder = AlertDialog.Builder(requireContext())
        val dialogView = layoutInflater.inflate(R.layout.number_picker_dialog, null)
        builder.setView(dialogView)
        builder.setTitle(uiCopiesProvider.formatCopy(DisplayTextKey.MEETING_REP_AVAILABILITY_LABEL))
        val picker = dialogView.findViewById<View>(R.id.number_picker) as NumberPicker
        picker.minValue = 1
        picker.maxValue = maxValue
        if (currentValue != null) {
            picker.value = currentValue
        }
        // OK sends the slot position and the chosen count to updateSlotRange, while Cancel only
        // dismisses.
        builder.setPositiveButton(uiCopiesProvider.formatCopy(UiCopyKey.OK)) { _, _ ->
            viewModel.updateSlotRange(position, picker.value)
        }.setNegativeButton(uiCopiesProvider.formatCopy(UiCopyKey.CANCEL)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Enabled and clickable are always set together.
     */
    private fun setApplyEnabled(enabled: Boolean) {
        binding.tvMeetingRepApply.isEnabled = enabled
        binding.tvMeetingRepApply.isClickable = enabled
    }

    /**
     * A clicked position is forwarded to the view model's selectSlot.
     */
    override fun onItemClicked(position: Int) {
        viewModel.selectSlot(position);
    }

    companion object {
        /**
         * Exposes the companion object as a static field named companion.
         */
        @JvmField
        val companion = this
    }
}
