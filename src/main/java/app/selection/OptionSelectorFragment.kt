/*
 * Displays the option selector by inflating its layout and feeding the view model's option state
 * into a RecyclerView adapter and a selected-count badge. It closes itself whenever the view model
 * emits an event. The OptionSelectorArgs read from the fragment arguments supply the title and
 * decide which bottom controls are visible. Clicks on a row, on apply and on clear-all are
 * forwarded to the view model. The view model receives the args only after both collectors are
 * registered, and only while it holds no options.
 */
package app.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ScreenAnalytics
import app.ui.BaseScreenFragment
import app.ui.listeners.collectRepeated
import app.ui.listeners.gone
import app.ui.listeners.visible
import app.ui.state.ParcelableBase
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.FragmentOptionSelectorBinding
import staticdata.UiCopyKey
import app.ui.listeners.onClick

/**
 * Fragment that displays a list of options and allows the user to select and apply them.
 */
public class OptionSelectorFragment : BaseScreenFragment() {

    override fun getScreenEvent(): ScreenAnalytics? = null

    private val viewModel: OptionSelectorActions by lazyViewModel(OptionSelectorActions::class.java)

    /**
     * The adapter reports a nullable index, and a null index is dropped without reaching the view
     * model.
     */
    private val optionsAdapter = OptionsAdapter(disposables) { index ->
        index?.let(viewModel::toggleOption)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onPreCreate()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_option_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentOptionSelectorBinding.bind(view)
        binding.tvSelectionsFilterApply.text = uiCopiesProvider.getCopy(UiCopyKey.APPLY)
        binding.tvSelectionsFilterClearAll.text = uiCopiesProvider.getCopy(UiCopyKey.CLEAR)
        binding.rvOptions.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = optionsAdapter
        }

        collectRepeated(viewModel.optionsFlow) { data ->
            optionsAdapter.submitList(data.options)
            with(binding) {
                // The badge is hidden at zero. For example, two selected rows show "2".
                if (data.selectedOptionsCount > 0) {
                    tvSelectionFilterScreenSelectedFilterCount.visible()
                    tvSelectionFilterScreenSelectedFilterCount.text = data.selectedOptionsCount.toString()
                } else {
                    tvSelectionFilterScreenSelectedFilterCount.gone()
                }

                // The scroll is posted to the view's queue rather than run immediately, and it
                // happens on every emission, including single toggles.
                rvOptions.post { rvOptions.scrollToPosition(0) }
            }
        }

        collectRepeated(viewModel.eventsFlow) {
            // Fires after applySelection, and after a row click in ApplyButtonOnly mode.
            dismiss()
        }

        val argsKey = OptionSelectorArgs::class.java.name
        var parcel: ParcelableBase? = null
        val bundle = arguments
        // The args are looked up under the class name as the key. A missing key or a null value
        // ends in the IllegalStateException below.
        if (bundle != null && bundle.containsKey(argsKey)) {
            parcel = requireArguments().getParcelable(argsKey)
        }
        if (parcel == null) {
            throw IllegalStateException(
                "Parcel " + OptionSelectorArgs::class.java.name + " not found in " + OptionSelectorFragment::class.java.name
            )
        }
        val args = parcel as OptionSelectorArgs
        // ApplyButtonOnly hides the whole bottom container, because a row click in that mode
        // reports the option and dismisses at once. OnApplyButtonClick shows the container and
        // shows or hides the clear-all control and its divider together.
        when (args.applyMode) {
            is ApplyMode.ApplyButtonOnly -> binding.clSelectionFilterBottomContainer.gone()
            is ApplyMode.OnApplyButtonClick -> {
                binding.clSelectionFilterBottomContainer.visible()
                if (args.applyMode.showClearAll) {
                    binding.tvSelectionsFilterClearAll.visible()
                    binding.vDividerVertical.visible()
                } else {
                    binding.tvSelectionsFilterClearAll.gone()
                    binding.vDividerVertical.gone()
                }
            }
        }

        binding.clSelectionFilterApplyContainer.onClick(disposables) {
            viewModel.applySelection()
        }

        binding.tvSelectionsFilterClearAll.onClick(disposables) {
            viewModel.clearSelections()
        }

        binding.tvTitle.text = args.title
        // Bound last so state emitted from the args reaches collectors already registered above.
        // Bound only while the view model holds no options, so the retained selection state is kept.
        if (viewModel.optionsFlow.value.options.isEmpty()) {
            viewModel.bindArgs(args)
        }
    }
}
