/*
 * Runs the form for naming and describing a saved list, with an optional switch to share it, and
 * hands the input to a shared view model. `onViewCreated` does all the work in order. It reads the
 * required arguments and fills the static labels. It then binds the view model's close, data and
 * validation LiveData to view updates. Next it routes text edits, switch toggles and throttled
 * button clicks back into view-model calls. Only after all of that wiring is in place does it call
 * `initialize`. The Rx click subscriptions go into `disposables`, while the LiveData observers are
 * tied to `viewLifecycleOwner`.
 */
package savedlist

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.analytics.ScreenAnalytics
import app.event.SaveSavedListArgs
import app.event.SavedListViewContract
import app.event.SavedListViewModel
import app.ui.BaseFragment
import app.ui.listeners.clearFocusAndHideSoftKeyboard
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import copies.CopyKeys
import zensaren.FragmentCreateSavedViewPostBinding
import staticdata.UiCopyKey
import com.norrovan.core.platformutils.viewbinding.viewBinding
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import observers.ConsumerObserver

class CreateSavedViewPostFragment : BaseFragment(R.layout.fragment_create_saved_view_post) {

    /**
     * Resolved lazily, so the view model is first obtained when `onViewCreated` touches it.
     */
    private val viewModel: SavedListViewContract by lazyViewModelFromProvider(SavedListViewContract::class.java)
    private val binding: FragmentCreateSavedViewPostBinding by viewBinding(FragmentCreateSavedViewPostBinding::bind)

    companion object {}

    /**
     * Returning null means this screen supplies no screen analytics event.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle, a missing "parcel" key or a null parcel all end in
        // IllegalStateException, so whoever opens this screen must put a `SaveSavedListArgs` under
        // "parcel".
        val args = arguments?.takeIf { it.containsKey("parcel") }?.getParcelable<SaveSavedListArgs>("parcel")
            ?: throw IllegalStateException("Parcel ${SaveSavedListArgs::class.java.name} not found in ${CreateSavedViewPostFragment::class.java.name}")

        // Title and save-button text come from the arguments rather than from the copies provider.
        binding.tvCreateSavedViewPostTitle.text = args.title
        binding.tvSaveCreateSavedView.text = args.saveButton

        binding.tvCreateSavedViewPostClose.setText(uiCopiesProvider.getCopy(UiCopyKey.CANCEL))
        binding.tvSharedSavedViewLabel.setText(uiCopiesProvider.getCopy(CopyKeys.SHARE_LIST_WITH_ORG_INFO))
        binding.etCreateSavedView.hint = uiCopiesProvider.getCopy(UiCopyKey.ENTER_NAME)
        // The 200 passed here matches the 200 maximum shown by the description counter below.
        binding.etCreateSavedViewDescription.hint = uiCopiesProvider.getCopy(UiCopyKey.ENTER_DESCRIPTION, 200)

        // The red asterisk marks the name as required; the description label gets one only when
        // sharing is on.
        binding.tvCreateSavedViewNameLabel.setText(
            SpannableBuilder()
                .append(uiCopiesProvider.getCopy(CopyKeys.LIST_NAME))
                .appendSpace()
                .appendStyled(ColorSpan().apply { color = Color.RED }, "*").build()
        )

        // Close: throttled clicks hide the keyboard and navigate back
        val closeClicks = binding.tvCreateSavedViewPostClose.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        // Hides the keyboard before navigating back; the observer is added to `disposables` below
        // so that the subscription can be disposed along with the fragment's others.
        val closeObserver = ConsumerObserver<Unit>({
            binding.etCreateSavedView.clearFocusAndHideSoftKeyboard()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }, Functions.ON_ERROR_MISSING)
        closeClicks.subscribe(closeObserver)
        disposables.add(closeObserver)

        // The view model can also close the screen; it uses the same keyboard-then-back order as
        // the close button.
        viewModel.closeEvent.observe(viewLifecycleOwner) {
            binding.etCreateSavedView.clearFocusAndHideSoftKeyboard()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewModel.dataState.observe(viewLifecycleOwner) { state ->
            if (state is SavedListViewModel.ViewState.DataLoaded) {
                // LiveData delivers once the view lifecycle starts, which is after the text
                // watchers below are registered. This `setText` therefore also refreshes the name
                // counter and can trigger name validation.
                binding.etCreateSavedView.setText(state.prefilledName ?: "")
                if (state.shareWithColleagueAvailable) {
                    // The description label becomes required (red asterisk) only when sharing is
                    // both available and already on.
                    if (state.shared) {
                        binding.tvCreateSavedViewDescriptionLabel.setText(
                            SpannableBuilder()
                                .append(uiCopiesProvider.getCopy(UiCopyKey.DESCRIPTION))
                                .appendSpace().appendStyled(ColorSpan().apply { color = Color.RED }, "*").build()
                        )
                    }
                    // If this changes the switch's state, the change listener set below also
                    // re-labels the description and calls `updateShared`.
                    binding.smSharedSavedView.isChecked = state.shared
                    binding.smSharedSavedView.show()
                    binding.tvSharedSavedViewLabel.show()
                } else {
                    // When sharing is unavailable, the switch is forced off and hidden, so the
                    // user cannot turn it on and `save` receives false.
                    binding.smSharedSavedView.isChecked = false
                    binding.smSharedSavedView.hide()
                    binding.tvSharedSavedViewLabel.hide()
                }
                // A null description is shown as an empty field; through the description watcher
                // this also runs `validateDescriptionLength`.
                binding.etCreateSavedViewDescription.setText(state.description ?: "")
            }
        }

        // This view shares one error TextView with `descriptionRequiredError`, so whichever
        // message arrives last is the one shown. A null value hides the view.
        viewModel.descriptionLengthError.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                binding.tvSavedListDescValidationError.text = error
                binding.tvSavedListDescValidationError.show()
            } else {
                binding.tvSavedListDescValidationError.hide()
            }
        }

        viewModel.nameLengthError.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                binding.tvSavedListNameValidationError.text = error
                binding.tvSavedListNameValidationError.show()
            } else {
                binding.tvSavedListNameValidationError.hide()
            }
        }

        // False does nothing here. The message is hidden only by a null length error or by the
        // field becoming empty.
        viewModel.descriptionRequiredError.observe(viewLifecycleOwner) { show ->
            if (show) {
                binding.tvSavedListDescValidationError.setText(uiCopiesProvider.getCopy(UiCopyKey.REQUIRED))
                binding.tvSavedListDescValidationError.show()
            }
        }

        viewModel.nameRequiredError.observe(viewLifecycleOwner) { show ->
            if (show) {
                binding.tvSavedListNameValidationError.setText(uiCopiesProvider.getCopy(UiCopyKey.REQUIRED))
                binding.tvSavedListNameValidationError.show()
            }
        }

        // The label alternates between the required form with an asterisk and the optional copy.
        // Either way, the view model is told the new shared state.
        binding.smSharedSavedView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.tvCreateSavedViewDescriptionLabel.apply {
                    text = SpannableBuilder()
                        .append(uiCopiesProvider.getCopy(UiCopyKey.DESCRIPTION))
                        .appendSpace().appendStyled(ColorSpan().apply { color = Color.RED }, "*").build()
                }
            } else {
                binding.tvCreateSavedViewDescriptionLabel.apply {
                    text = uiCopiesProvider.getCopy(UiCopyKey.DESCRIPTION_OPTIONAL)
                }
            }
            viewModel.updateShared(isChecked)
        }

        binding.etCreateSavedView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // An empty field hides the name error. A field of only spaces is not empty, so its
            // error stays, its counter shows 0 and no validation runs. For example, "  ab " trims
            // to 2 and calls `validateNameLength(2)`.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    binding.tvSavedListNameValidationError.hide()
                }
                val sLength = s?.trim()?.length ?: 0
                binding.tvNameSavedViewCount.text = getString(R.string.reason_count, s?.trim()?.length, 50)
                // Only non-blank names are length-checked, so clearing the field never produces a
                // name-length error.
                if (!s?.trim().isNullOrEmpty() && !s?.trim().isNullOrBlank()) {
                    viewModel.validateNameLength(sLength)
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        binding.etCreateSavedViewDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Unlike the name field, the description is validated on every change, including when
            // its trimmed length is 0.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // trigger description length validation
                if (s.isNullOrEmpty()) {
                    binding.tvSavedListDescValidationError.hide()
                }
                val sLength = s?.trim()?.length ?: 0
                binding.tvDescriptionViewCount.text = getString(R.string.reason_count, s?.trim()?.length, 200)
                viewModel.validateDescriptionLength(sLength)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        // Save: throttled clicks submit the trimmed name, description and shared flag
        val saveClicks = binding.tvSaveCreateSavedView.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        val saveObserver = ConsumerObserver<Unit>({
            // Name and description are sent trimmed, as null when the field's text is null, along
            // with the switch's current checked state.
            viewModel.save(
                binding.etCreateSavedView.text?.trim()?.toString(),
                binding.etCreateSavedViewDescription.text?.trim()?.toString(),
                binding.smSharedSavedView.isChecked
            )
        }, Functions.ON_ERROR_MISSING)
        saveClicks.subscribe(saveObserver)
        disposables.add(saveObserver)

        val eventSource: String? = if (arguments?.containsKey("source") == true) arguments?.getString("source", null) else null

        // Called last so that every observer and listener above is already registered before the
        // view model starts emitting.
        viewModel.initialize(args)
    }
}
