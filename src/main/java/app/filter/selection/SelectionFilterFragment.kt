/*
 * Hosts the filter selection screen, with a sections list, an options list, a search field and
 * apply, clear and close actions, all driven by SelectionFilterViewModel. onViewCreated first
 * subscribes to uiState and checkedItems, then wires the search text and the debounced click
 * streams to view model calls. Last, it reads the "source" and "parcel" arguments and starts the
 * view model with the parcel. Each FiltersCreated state shows the lists, attaches their adapters
 * the first time, and resubmits sections and options. A checkedItems event leaves the screen,
 * either back or to another tab depending on source.
 */
package app.filter.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import activityselection.HiltFragment
import staticdata.UiCopyKey
import app.event.EventFilterParams
import listeners.SelectionOptionsAdapter
import listeners.SelectionSectionsAdapter
import app.filter.selection.SelectionFilterViewModel.SelectionState
import app.navigation.AppActions
import app.ui.listeners.gone
import app.ui.listeners.hideKeyboard
import app.ui.listeners.visible
import app.ui.FooterAdapter
import app.ui.FooterConfig
import app.ui.state.ParcelableBase
import com.norrovan.core.platformutils.viewbinding.viewBinding
import beyondordinary.events.mobile.possible.R
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.databinding.FragmentSelectionFilterBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SelectionFilterFragment : HiltFragment(R.layout.fragment_selection_filter, 10) {
    /**
     * Public so that SelectionEventHandler can reach it through with(fragment).
     */
    val viewModel: SelectionFilterViewModel by lazyViewModelFromProvider(SelectionFilterViewModel::class.java)
    private val binding by viewBinding(FragmentSelectionFilterBinding::bind)
    private val sectionsAdapter = SelectionSectionsAdapter()
    private val sectionsSpacerAdapter = FooterAdapter()
    /**
     * Lazy, so the adapter, its click handler and its use of disposables and uiCopiesProvider are
     * created on first use in the state observer, not while the fragment is being constructed.
     */
    private val optionsAdapter by lazy { SelectionOptionsAdapter(disposables, uiCopiesProvider, SelectionEventHandler(this)) }
    private val optionsSpacerAdapter = FooterAdapter()
    /**
     * Filled from the "source" argument. The value "selectionList" makes a checkedItems event
     * navigate back instead of switching tabs.
     */
    private var source: String? = null
    @Inject
    lateinit var mainNavigationRouteHandler: AppActions

    /**
     * Returns the same instance as viewModel.
     */
    val filterViewModel: SelectionFilterViewModel
        get() = viewModel

    override fun getScreenEvent() = viewModel

    /**
     * Inflates the same layout given to the superclass constructor. The binding delegate binds to
     * the view returned here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_selection_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set search hint using ui copies
        binding.svSelectionsFilterOptions.etSearch.hint =
            uiCopiesProvider.getCopy(UiCopyKey.TYPE_TO_SEARCH)
        // Set empty state text
        binding.tvEmptyView.text = uiCopiesProvider.getCopy(UiCopyKey.NO_FILTERS_FOUND)

        // Apply new color to the MaterialCardView inside EditText container
        val materialCardView = binding.svSelectionsFilterOptions.findViewById<MaterialCardView>(R.id.etContainer)
        // The safe call means the colour is simply not applied if no etContainer view is found.
        materialCardView?.setCardBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.grey_130)
        )

        viewModel.uiState.observe(viewLifecycleOwner) { e ->
            when (e) {
                is SelectionState.FiltersCreated -> {
                    binding.clSelectionFilterBottomContainer.visible()
                    binding.rvSelectionSectionOptions.visible()
                    binding.svSelectionsFilterOptions.visible()
                    binding.rvSelectionSections.visible()
                    binding.tvEmptyView.gone()
                    // The adapters are attached only while the new view's RecyclerView has none.
                    // Later states for the same view just submit new lists to the adapters already
                    // in place.
                    if (binding.rvSelectionSections.adapter == null) {
                        binding.rvSelectionSections.layoutManager = LinearLayoutManager(requireContext())
                        binding.rvSelectionSections.adapter = ConcatAdapter(sectionsAdapter, sectionsSpacerAdapter)
                        // Add footer spacer for section list
                        val sectionSpacerColor = ContextCompat.getColor(requireContext(), R.color.bg_grey)
                        // A single FooterConfig gives the sections list one trailing spacer row in
                        // bg_grey.
                        sectionsSpacerAdapter.submitList(listOf(FooterConfig(sectionSpacerColor)))
                    }
                    sectionsAdapter.submitList(e.sections)

                    if (binding.rvSelectionSectionOptions.adapter == null) {
                        binding.rvSelectionSectionOptions.layoutManager = LinearLayoutManager(requireContext())
                        binding.rvSelectionSectionOptions.adapter = ConcatAdapter(optionsAdapter,optionsSpacerAdapter)
                        // Add white footer spacer for options list
                        val optionsSpacerColor = ContextCompat.getColor(requireContext(), R.color.white)
                        optionsSpacerAdapter.submitList(listOf(FooterConfig(optionsSpacerColor)))
                        // Setting the item animator to null turns off item animations for the
                        // options list.
                        binding.rvSelectionSectionOptions.itemAnimator = null
                    }
                    // The badge only appears for a positive count. A count of zero hides it.
                    if (e.selectedFilterCount > 0) {
                        binding.tvSelectionFilterScreenSelectedFilterCount.text = e.selectedFilterCount.toString()
                        binding.tvSelectionFilterScreenSelectedFilterCount.visible()
                    } else {
                        binding.tvSelectionFilterScreenSelectedFilterCount.gone()
                    }
                    optionsAdapter.submitList(e.sectionOptions)
                    // The options list is hidden, then 100 ms later scrolled to position 0 and
                    // shown again, so the user never sees the jump.
                    if (e.shouldScrollOptionsToTop) {
                        binding.rvSelectionSectionOptions.gone()
                        // Show the options list again from its top after a short delay
                        binding.rvSelectionSectionOptions.postDelayed({
                            binding.rvSelectionSectionOptions.scrollToPosition(0)
                            binding.rvSelectionSectionOptions.visible()
                        }, 100)
                    }
                    if (e.showSearchBar) {
                        binding.svSelectionsFilterOptions.visible()
                    } else {
                        // Hiding the search bar also empties the field. Once the text listener
                        // below is attached, that empty text reaches setSearchText too.
                        binding.svSelectionsFilterOptions.gone()
                        binding.svSelectionsFilterOptions.findViewById<EditText>(R.id.etSearch)?.setText("")
                        binding.svSelectionsFilterOptions.findViewById<EditText>(R.id.etSearch)?.hideKeyboard()
                    }
                    // Text is pushed back into the field only when the trimmed values differ. For
                    // example, typing "rock " while the state holds "rock" does not reset the
                    // field.
                    if(e.searchText.trim() != binding.svSelectionsFilterOptions.etSearch.text.toString().trim()) {
                        binding.svSelectionsFilterOptions.etSearch.setText(e.searchText)
                    }
                }
                is SelectionState.Empty -> {
                    binding.clSelectionFilterBottomContainer.gone()
                    binding.rvSelectionSectionOptions.gone()
                    binding.svSelectionsFilterOptions.gone()
                    binding.rvSelectionSections.gone()
                    binding.tvEmptyView.visible()
                }
            }
        }

        // The event's value is unused. Its arrival alone drops focus and the keyboard, then
        // navigates back when source is "selectionList", otherwise it calls setTabPosition(2).
        viewModel.checkedItems.observe(viewLifecycleOwner) { event ->
            binding.svSelectionsFilterOptions.findViewById<EditText>(R.id.etSearch)?.clearFocus()
            binding.svSelectionsFilterOptions.findViewById<EditText>(R.id.etSearch)?.hideKeyboard()
            if(source == "selectionList") {
                activity?.onBackPressedDispatcher?.onBackPressed()
            } else {
                mainNavigationRouteHandler.setTabPosition(2)
            }
        }

        // Every edit, including programmatic setText calls, forwards the current text to the view
        // model.
        binding.svSelectionsFilterOptions.findViewById<EditText>(R.id.etSearch)?.doOnTextChanged { text, _, _, _ ->
            viewModel.setSearchText(text?.toString())
        }
        // With debounce, only the last signal after 300 ms of quiet reaches removeItemAt. For
        // example, signals at 0 ms and 100 ms remove only the second index.
        disposables += sectionsAdapter.selectionCountSignal
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.removeItemAt(it)
            }

        // Rapid taps within 300 ms collapse into a single clearSearch call.
        disposables.add(
            binding.tvSelectionsFilterClearAll.clicks()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.clearSearch()
                }
        )

        // Focus and keyboard are cleared before navigating back, matching the checkedItems path.
        disposables.add(
            binding.tvSelectionsFilterClose.clicks()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.svSelectionsFilterOptions.findViewById<EditText>(R.id.etSearch)?.clearFocus()
                    binding.svSelectionsFilterOptions.findViewById<EditText>(R.id.etSearch)?.hideKeyboard()
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
        )

        // Taps on the apply container are debounced the same way before calling applyClicked.
        disposables.add(
            binding.clSelectionFilterApplyContainer.clicks()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.applyClicked()
                }
        )

        // Source is read only when the key exists, and it can still be null if the stored value is
        // null.
        arguments?.takeIf { it.containsKey("source") }?.apply {
            source = arguments?.getString("source", null)
        }

        val params =
            arguments?.takeIf { it.containsKey("parcel") }?.let {
                requireArguments().getParcelable<ParcelableBase>(
                    "parcel"
                )
            }
        // A missing "parcel" argument stops the screen here with an IllegalStateException naming
        // both classes.
        checkNotNull(params) { "Parcel ${EventFilterParams::class.java.name} not found in ${SelectionFilterFragment::class.java.name}" }
        // The cast throws a ClassCastException if the parcel is a ParcelableBase of another type.
        viewModel.start(params as EventFilterParams)

        // Set static labels using ui copies
        binding.tvSelectionsFilterClose.text = uiCopiesProvider.getCopy(UiCopyKey.CANCEL)
        binding.tvSelectionsFilterClearAll.text = uiCopiesProvider.getCopy(UiCopyKey.CLEAR_ALL)
        binding.filtersLabel.text = uiCopiesProvider.getCopy(UiCopyKey.FILTERS)
        binding.applyText.text = uiCopiesProvider.getCopy(UiCopyKey.APPLY)
    }

    companion object

}
