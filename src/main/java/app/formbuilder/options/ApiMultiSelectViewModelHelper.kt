/*
 * Runs option searches for an online options selector and pushes each outcome to the listener as a
 * view state. Each load call cancels the previous search and launches a new one on the default
 * dispatcher. A blank query shows the already selected options, and a one-character query shows an
 * empty state. Longer queries show loading, wait 300 ms, then fetch from the server. Results are
 * marked selected by the current set; empty responses and failures become empty and error states.
 */
package app.formbuilder.options

import app.di.FieldRenderSubType
import app.event.model.AgendaSource
import app.form.CellViewModel
import app.form.ProfileNodeOption
import app.profile.forms.FetchOptionsConfig
import app.ui.state.UiErrorException.UiErrorMapper
import com.norrovan.formbuilder.elementview.multipleselect.FetchOptionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import javax.inject.Provider
import injection.SuspendProvider
import java.util.concurrent.CancellationException
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

internal class ApiMultiSelectViewModelHelper(
	private val scope: CoroutineScope,
	private val channel: FilterResultListener,
	private val optionsFetcherServiceProvider: SuspendProvider<OptionsApi>,
	private val contextIdProviders: Map<AgendaSource, Provider<ContextIdProvider>>,
	private val participantIdProviders: Map<FieldRenderSubType, Provider<ParticipantIdProvider>>,
	override val uiCopiesProvider: UiCopiesFormatter
) : SelectionHelper, UiCopiesHolder {

	/**
	 * Holds the most recent search so the next load can cancel it, leaving only the newest query
	 * able to render.
	 */
	private var searchJob: Job? = null

	override fun load(
		parcel: OptionSelectorParams,
		text: String,
		set: Set<ProfileNodeOption>
	) {

		if (searchJob != null) {
			searchJob?.cancel()
		}
		searchJob = scope.launch(Dispatchers.Default) {
			// Precondition: the options config must be the online variant; the cast runs inside
			// the coroutine.
			val publicFetchConfig = parcel.optionSelectorConfig.optionsConfig as FetchOptionsConfig.OnlineOptionsConfig
			// A query whose trimmed length is exactly 1, such as " a ", renders an Empty state
			// with no message and sends no request.
			if (text.trim().isNotEmpty() && text.trim().length < 2) {
				postSearchResult(scope, emptyList(), "")
				return@launch
			}
			val selectedList = set.map {
				CellViewModel.OptionSelectorItemCellViewModel(
					it,
					true,
					parcel.optionSelectorConfig.fieldType
				)
			}
			// A blank query lists the current selection, all marked selected. An empty set turns
			// into an Empty state in postSearchResult.
			if (text.trim().isEmpty())
			{
				postSearchResult(scope, selectedList, "")
				return@launch
			}
			// Loading renders before the debounce. If the next keystroke cancels this job during
			// the delay, the delay throws and nothing else renders.
			channel.render(OptionSelectorViewModel.ViewState.LoadingState)
			// Debounce input before querying the server
			delay(300)
			// The fetcher is obtained only after the debounce, so superseded queries never request
			// it.
			val optionsFetcher = optionsFetcherServiceProvider.get()
			try {
				// The untrimmed text is sent as the search key. Context and participant ids are
				// looked up by type; a missing type or provider sends null.
				val request = FetchOptionRequest(
					fieldRenderSubType = publicFetchConfig.renderSubType,
					searchKey = text,
					contextType =  publicFetchConfig.contextEntityType,
					contextId = publicFetchConfig.contextEntityType?.let { contextIdProviders[it]?.get()?.getContextId(parcel) },
					participantId = publicFetchConfig.renderSubType?.let { participantIdProviders[it]?.get()?.getParticipantId(parcel) }
				)
				val details = optionsFetcher.fetchOptions(
					request
				)
				if (details.isNotEmpty()) {
					val result = details.map {

						val option = app.form.ProfileNodeOption(
							it.id,
							it.value,
							it.displayOrder
						)
						// An option shows as selected when the current set contains an equal
						// ProfileNodeOption.
						CellViewModel.OptionSelectorItemCellViewModel(
							option,
							set.contains(option),
							parcel.optionSelectorConfig.fieldType
						)
					}
					// Checks the search coroutine itself, so a cancelled search cannot overwrite a
					// newer one's results.
					if (isActive) {
						channel.render(
							OptionSelectorViewModel.ViewState.Success(
								result,
								true
							)
						)
					}
				} else {
					postSearchResult(
						scope,
						emptyList(),
						uiCopiesProvider.formatCopy(UiCopyKey.NO_RESULT_FOUND)
					)
				}
			} catch (e: Exception) {
				e.printStackTrace()
				// Cancellation from a newer load is not shown as an error. Every other exception
				// is mapped to an error state.
				if (e !is CancellationException) {
					channel.render(
						OptionSelectorViewModel.ViewState.Error(
							UiErrorMapper.fromThrowable(uiCopiesProvider, e).errorState
						)
					)
				}
			}

		}
	}

	private fun postSearchResult(
		scope: CoroutineScope,
		results: List<CellViewModel> = emptyList(),
		message: String = ""
	) {
		// Renders nothing once the helper's scope is no longer active. A non-empty list becomes
		// Success with search shown; an empty list becomes Empty carrying the message.
		if (!scope.isActive) return
		if (results.isNotEmpty()) {
			channel.render(
				OptionSelectorViewModel.ViewState.Success(
					options = results,
					shouldShowSearch = true
				)
			)
		} else {
			channel.render(
				OptionSelectorViewModel.ViewState.Empty(
					message = message
				)
			)
		}
	}

}
