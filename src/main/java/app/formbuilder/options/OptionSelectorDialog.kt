/*
 * Reads OptionSelectorParams from the arguments, wires the views to the view model and renders
 * four of its flows: the view state, whether Done is enabled, submit events and selection errors.
 * Input only goes one way: adapter taps call selectOption, search text calls search and Done calls
 * submitSelection, while results come back only through the flows. The params must have been
 * stored by newInstance, because onViewCreated throws without them.
 */
package app.formbuilder.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseScreenFragment
import app.ui.listeners.gone
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import app.analytics.ScreenAnalytics
import kotlinx.coroutines.launch

/**
 * The option picker sheet of single- and multi-select fields: lists the options of the params'
 * config, lets the user search and pick, and hands the picked options back through the params'
 * callback holder. A single pick closes the sheet; several are confirmed with Done.
 */
class OptionSelectorDialog : BaseScreenFragment() {

    private val viewModel: OptionSelectorView by lazyViewModel(OptionSelectorView::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_option_selector, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws IllegalArgumentException with this message when the key is absent,
        // for example when the fragment was created without newInstance.
        val params = requireNotNull(requireArguments().getParcelable<OptionSelectorParams>(OptionSelectorParams::class.java.name)) {
            "Parcel ${OptionSelectorParams::class.java.name} not found in ${OptionSelectorDialog::class.java.name}"
        }
        val title = view.findViewById<MaterialTextView>(R.id.tvOptionSelectorTitle)
        val search = view.findViewById<AppCompatEditText>(R.id.etOptionSearch)
        val loading = view.findViewById<ProgressBar>(R.id.pOptionsLoading)
        val message = view.findViewById<MaterialTextView>(R.id.tvOptionsMessage)
        val list = view.findViewById<RecyclerView>(R.id.rvOptions)
        val done = view.findViewById<MaterialButton>(R.id.btnOptionsDone)
        // Only the config's type decides the mode; any config other than MultiSelectMode is
        // treated as single select.
        val multiSelect = params.optionSelectorConfig is OptionsSelectMode.MultiSelectMode

        title.text = params.title
        // The adapter only forwards taps to the view model; the updated selection comes back as a
        // new list through the state flow.
        val adapter = OptionsAdapter(disposables, multiSelect, childFragmentManager, viewLifecycleOwner.lifecycleScope) {
            viewModel.selectOption(it)
        }
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // Single select has no Done button, so its sheet closes only through submitEventsFlow.
        if (multiSelect) done.show() else done.gone()
        // Dismisses right after submitting, without waiting for a submit event.
        done.setOnClickListener {
            viewModel.submitSelection()
            dismiss()
        }
        // Each change sends the whole current text, and a null editable is sent as an empty
        // string.
        search.doAfterTextChanged { viewModel.search(it?.toString().orEmpty()) }

        // The collectors run in the view lifecycle's scope, so they stop when the view is
        // destroyed and start again for a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow().collect { state ->
                when (state) {
                    OptionSelectorViewModel.ViewState.LoadingState -> {
                        loading.show()
                        message.gone()
                    }
                    is OptionSelectorViewModel.ViewState.Success -> {
                        loading.gone()
                        message.gone()
                        // This branch can only show the search field; nothing in this method hides
                        // it again.
                        if (state.shouldShowSearch) search.show()
                        adapter.submitList(state.options)
                    }
                    is OptionSelectorViewModel.ViewState.Empty -> {
                        loading.gone()
                        message.text = state.message
                        message.show()
                        // Empty clears the list, while Error below leaves the previous options on
                        // screen under the message.
                        adapter.submitList(emptyList())
                    }
                    is OptionSelectorViewModel.ViewState.Error -> {
                        loading.gone()
                        message.text = state.error.message
                        message.show()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.canSubmitFlow().collect { done.isEnabled = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only a true event closes the sheet; false is ignored.
            viewModel.submitEventsFlow().collect { if (it) dismiss() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectionErrorsFlow().collect { Snackbar.make(view, it, Snackbar.LENGTH_SHORT).show() }
        }
        // Skipped when there is saved state, so a recreated view does not bind the params a second
        // time.
        if (savedInstanceState == null) viewModel.bind(params)
    }

    override fun getScreenEvent(): ScreenAnalytics? = null

    companion object {
        /** Stores the params under their class name, the key onViewCreated reads. */
        fun newInstance(params: OptionSelectorParams): OptionSelectorDialog = OptionSelectorDialog().apply {
            // The key must match the one onViewCreated reads, or the sheet throws on creation.
            arguments = Bundle().apply { putParcelable(OptionSelectorParams::class.java.name, params) }
        }
    }
}
