/*
 * Turns a stream of host events into host view states for one participant. collect wraps the
 * downstream collector in the inner FormListCollector, which writes the ordered form list and the
 * current strategy into the outer instance's fields. A next click therefore only acts after a
 * retry has filled them. A retry rebuilds the list and shows its first entry; a next click saves
 * the current entry, then either advances or signals completion through the view model.
 */
package com.norrovan.feedback.ui.host

import app.feedback2.FeedbackFormProvider
import com.norrovan.feedback.data.response.FeedbackResponseType
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.FormSaveStrategy
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.HostEvent
import com.norrovan.feedback.ui.host.FeedbackHostViewModel.HostState
import feedback.AgendaFeedbackFormComparator
import feedback.FeedbackParticipantRef
import feedback.FeedbackResponseTypeComparator
import com.norrovan.feedback.ui.host.FormContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import staticdata.UiCopyKey

/**
 * Maps host events to view states: a retry loads the participant's forms,
 * a next click saves the current form and moves on to the following one.
 */
class ViewStateBuilder(
  private val source: Flow<HostEvent>,
  private val viewModel: FeedbackHostViewModel,
  private val params: FeedbackParticipantRef
) {

  /**
   * Rebuilt on every retry: the ordered forms, followed by a trailing no-op entry when the fetched
   * form list is non-empty.
   */
  private var formList: List<FormSaveStrategy> = emptyList()
  /**
   * Null until the first retry yields a non-empty list; next clicks do nothing while it is null.
   */
  private var currentStrategy: FormSaveStrategy? = null

  inner class FormListCollector(
    private val host: FeedbackHostViewModel,
    private val feedbackParams: FeedbackParticipantRef,
    private val downstream: FlowCollector<HostState>
  ) : FlowCollector<HostEvent> {

    override suspend fun emit(value: HostEvent) {
      when (value) {
        is HostEvent.RetryClickedEvent -> {
          val feedbackForm = host.formRepository.fetchForm(feedbackParams.eventParticipantId)
          // Forms are sorted by response type, then each type is flattened into pairs of built
          // form content and the provider it came from, keeping that order.
          val behaviors = feedbackForm.forms.sortedWith(FeedbackResponseTypeComparator())
            .flatMap { type ->
              val pairs: List<Pair<FormContent, FeedbackFormProvider>> = when (type) {
                is FeedbackResponseType.EventFeedbackForm -> listOf(
                  host.buildFormBehaviour(type, null) to type
                )
                is FeedbackResponseType.ProgramFormGroup -> {
                  val programPairs = ArrayList<Pair<FormContent, FeedbackFormProvider>>()
                  // A program group's own sub-form, if present, comes before its sorted agenda
                  // forms, which are built with the program name.
                  type.programDetailAndForm.subForm?.let {
                    programPairs.add(host.buildFormBehaviour(it, null) to it)
                  }
                  programPairs.addAll(
                    type.agendaForms.sortedWith(AgendaFeedbackFormComparator())
                      .map { agendaForm ->
                        host.buildFormBehaviour(
                          agendaForm,
                          type.programDetailAndForm.name
                        ) to agendaForm
                      }
                  )
                  programPairs
                }
              }
              pairs
            }
          // The button title compares each position with the fetched total: with a total of 3,
          // positions 0 and 1 get SAVE_AND_NEXT and position 2 gets SAVE_AND_SUBMIT.
          val lastIndex = feedbackForm.totalCount - 1

          val activeStrategies = behaviors.mapIndexed { index, behaviour ->
            FormSaveStrategy.ActiveFormSaveStrategy(
              behaviour.first,
              behaviour.second,
              index + 1,
              index + 1,
              if (index == lastIndex) UiCopyKey.SAVE_AND_SUBMIT else UiCopyKey.SAVE_AND_NEXT
            )
          }
          // The no-op entry is only appended when forms were fetched, so an empty fetch leaves
          // formList empty and leads to the dismissed state.
          formList = if (feedbackForm.forms.isNotEmpty()) {
            activeStrategies + FormSaveStrategy.NoOpFormSaveStrategy
          } else {
            activeStrategies
          }
          if (formList.isNotEmpty()) {
            val currentStrategy = formList.first()
            // The qualified assignment is needed because the local val shadows the outer field.
            this@ViewStateBuilder.currentStrategy = currentStrategy
            if (currentStrategy is FormSaveStrategy.ActiveFormSaveStrategy) {
              // The behaviour is handed to retryEvents without suspending, before the state is
              // published.
              host.retryEvents.tryEmit(currentStrategy.behaviour)
            }
            downstream.emit(
              HostState.DataLoadedState(
                currentStrategy.toRoute(),
                currentStrategy.buttonTitle,
                feedbackForm.totalCount
              )
            )
          } else {
            downstream.emit(HostState.DismissedState)
          }
        }
        is HostEvent.NextClickedEvent -> {
          currentStrategy?.let {
            val saved = it.save(
              participant = feedbackParams,
              repository = host.formRepository,
              host = host,
              moshi = host.moshi,
              copies = host.uiCopiesProvider
            )
            // A failed save leaves the current strategy and the shown state unchanged.
            if (saved) {
              // displayIndex is used directly as the position of the next entry, so a value of 1
              // picks formList[1]; null means completion is signalled through stateEvents.
              val nextIndex = it.displayIndex
              if (nextIndex == null) {
                host.stateEvents.tryEmit(Unit)
              } else {
                val nextStrategy = formList[nextIndex]
                currentStrategy = nextStrategy
                if (nextStrategy is FormSaveStrategy.ActiveFormSaveStrategy) {
                  host.retryEvents.tryEmit(nextStrategy.behaviour)
                }
                // The total reported here is formList.size - 1, which leaves out the trailing
                // no-op entry: three forms give a list of four and a total of 3.
                downstream.emit(
                  HostState.DataLoadedState(
                    nextStrategy.toRoute(),
                    nextStrategy.buttonTitle,
                    formList.size - 1
                  )
                )
              }
            }
          }
        }
      }
    }
  }

  suspend fun collect(collector: FlowCollector<HostState>) {
    // Each collection creates a fresh collector, but all of them share this instance's formList
    // and currentStrategy.
    source.collect(FormListCollector(viewModel, params, collector))
  }
}
