/*
 * Holds the selection logic behind the option selector. bind stores the params, seeds the selected
 * set and picks an offline filter or an API-backed helper, which pushes results back through
 * render. Taps toggle options within the min/max limits in multi-select mode, or replace the
 * choice and submit at once in single-select mode. Each tap rebuilds the Success state with fresh
 * isSelected flags. Submission hands the options, sorted by displayOrder, to the callback in the
 * params' holder. bind must run before the other methods, since they read lateinit fields.
 */
package app.formbuilder.options

import androidx.lifecycle.viewModelScope
import app.di.FieldRenderSubType
import app.event.model.AgendaSource
import app.form.CellViewModel
import app.form.ProfileNodeOption
import app.profile.forms.FetchOptionsConfig
import app.ui.ScopedViewModel
import app.ui.state.UiErrorState
import injection.SuspendProvider
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

class OptionSelectorViewModel(
    override val uiCopiesProvider: UiCopiesFormatter,
    private val optionsFetcherServiceProvider: SuspendProvider<OptionsApi>,
    private val contextIdProviders: Map<AgendaSource, Provider<ContextIdProvider>>,
    private val participantIdProviders: Map<FieldRenderSubType, Provider<ParticipantIdProvider>>,
) : ScopedViewModel(), OptionSelectorView, FilterResultListener,
    UiCopiesHolder {


    override fun canSubmitFlow(): StateFlow<Boolean> = canSubmitState.asStateFlow()

    override fun submitEventsFlow(): SharedFlow<Boolean> =
        submitEvents.asSharedFlow()

    /**
     * Passes a new sorted list, so later taps don't change what the callback received. Nothing
     * happens if no callback is registered.
     */
    override fun submitSelection() {
        parcel.env.onOptionsLoaded?.invoke(
            selectedOptions.toList()
                .sortedBy { it.displayOrder })
    }

    private val stateFlowValue =
        MutableStateFlow<ViewState>(ViewState.LoadingState)
    private val canSubmitState = MutableStateFlow(false)

    /**
     * With a one-slot buffer and DROP_OLDEST, tryEmit never fails. A lagging collector keeps only
     * the newest unread message.
     */
    private val selectionErrors = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val submitEvents = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The helper works on a snapshot copy of the selection, so taps made while it runs don't alter
     * the set it was given.
     */
    override fun search(query: String) {
        viewModelScope.launch(Dispatchers.Default) {
            helper.load(parcel, query, selectedOptions.toSet())
        }
    }

    override fun stateFlow(): StateFlow<ViewState> =
        stateFlowValue.asStateFlow()

    override fun selectionErrorsFlow(): SharedFlow<String> =
        selectionErrors.asSharedFlow()

    private val selectedOptions =
        mutableSetOf<ProfileNodeOption>()


    /**
     * canSubmit is computed from an empty list for any non-Success state. So with requireSelection
     * set, loading, error and empty states disable submit.
     */
    override fun render(state: ViewState) {
        canSubmitState.value =
            hasValidSelection((state as? ViewState.Success)?.options.orEmpty())
        stateFlowValue.value = state
    }

    override fun selectOption(adapterPosition: Int) {
        val optionsState =
            stateFlowValue.value as? ViewState.Success
                ?: return

        val options =
            optionsState.options

        val currentSelectionSize = selectedOptions.size
        // Taps on cells that aren't option items are ignored. adapterPosition must be a valid
        // index into options.
        val selectedOption =
            (options[adapterPosition] as? CellViewModel.OptionSelectorItemCellViewModel)
                ?: return

        val maxOptionsAllowed =
            (parcel.optionSelectorConfig as? OptionsSelectMode.MultiSelectMode)?.maxOptionsAllowed

        // Limits compare against the size taken before this tap. Example: with max 3 and three
        // selected, tapping an unselected option emits SELECT_MAXIMUM_OPTIONS and changes nothing.
        if (!selectedOption.isSelected
            && maxOptionsAllowed != null
            && maxOptionsAllowed == currentSelectionSize.toLong()
        ) {
            selectionErrors.tryEmit(
                uiCopiesProvider.formatCopy(
                    UiCopyKey.SELECT_MAXIMUM_OPTIONS,
                    maxOptionsAllowed
                )
            )
            return
        }

        val minOptionsRequired =
            (parcel.optionSelectorConfig as? OptionsSelectMode.MultiSelectMode)?.minOptionsRequired

        // Example: with min 1 and one option selected, tapping that option to deselect it emits
        // SELECT_MINIMUM_OPTIONS and keeps it.
        if (selectedOption.isSelected
            && minOptionsRequired != null
            && minOptionsRequired == currentSelectionSize.toLong()
        ) {
            selectionErrors.tryEmit(
                uiCopiesProvider.formatCopy(
                    UiCopyKey.SELECT_MINIMUM_OPTIONS,
                    minOptionsRequired
                )
            )
            return
        }

        val optionSelectMode = parcel.optionSelectorConfig
        if (optionSelectMode is OptionsSelectMode.MultiSelectMode) {
            if (selectedOption.isSelected) {
                selectedOptions.remove(selectedOption.option)
            } else {
                selectedOptions.add(selectedOption.option)
            }
        } else if (optionSelectMode is OptionsSelectMode.SingleSelectMode) {
            // Single-select replaces any previous choice.
            selectedOptions.clear()
            selectedOptions.add(selectedOption.option)
        }

        // set the state of the selection
        val updatedOptions =
            options.mapIndexed { _, option ->
                if (option is CellViewModel.OptionSelectorItemCellViewModel) {
                    CellViewModel.OptionSelectorItemCellViewModel(
                        option = option.option,
                        isSelected = selectedOptions.contains(
                            option.option
                        ),
                        viewType = option.viewType
                    )
                } else {
                    option
                }
            }
        stateFlowValue.value =
            ViewState.Success(
                updatedOptions,
                optionsState.shouldShowSearch
            )
        canSubmitState.value =
            hasValidSelection(updatedOptions)
        // Single-select submits right away and signals the screen through submitEvents.
        if (optionSelectMode is OptionsSelectMode.SingleSelectMode) {
            submitSelection()
            submitEvents.tryEmit(
                true
            )
        }
    }

    /**
     * Without requireSelection, the result is just allowEmpty. With it, at least one option cell
     * in the given list must be selected and allowEmpty must also be true. Example:
     * requireSelection true with allowEmpty false gives false whatever is selected.
     */
    fun hasValidSelection(
        updatedOptions: List<CellViewModel>
    ) = if (parcel.requireSelection) {
        val selectedOptions =
            updatedOptions.filterIsInstance<CellViewModel.OptionSelectorItemCellViewModel>()

        if (selectedOptions.isEmpty()) {
            false
        } else {
            selectedOptions
                .any { it.isSelected }
        } && parcel.allowEmpty
    } else {
        parcel.allowEmpty
    }

    /**
     * Assigned only in bind.
     */
    private lateinit var parcel: OptionSelectorParams

    private lateinit var helper: SelectionHelper

    /**
     * Success carries the cells to show and whether search is shown.
     */
    sealed class ViewState {
        object LoadingState: ViewState()

        data class Error(val error: UiErrorState): ViewState()

        data class Empty(val message: String): ViewState()

        data class Success(
            val options: List<CellViewModel>,
            val shouldShowSearch: Boolean
        ): ViewState()
    }

    override fun bind(params: OptionSelectorParams) {
        this.parcel = params
        val optionSelectMode = params.optionSelectorConfig
        // The same snapshot of prior answers is passed to the first load, which uses an empty
        // query.
        selectedOptions.addAll(optionSelectMode.optionsConfig.selectedOptions)
        // Offline configs are filtered locally. Online ones go through the API helper, which also
        // gets the scope, id providers and copy formatter.
        helper = when (optionSelectMode.optionsConfig) {
            is FetchOptionsConfig.OfflineOptionsConfig -> OptionsFilter(this)
            is FetchOptionsConfig.OnlineOptionsConfig -> ApiMultiSelectViewModelHelper(
                viewModelScope,
                this,
                optionsFetcherServiceProvider,
                contextIdProviders,
                participantIdProviders,
                uiCopiesProvider
            )
        }
        helper.load(
            params,
            "",
            optionSelectMode.optionsConfig.selectedOptions.toSet()
        )
    }
}
