/*
 * Supplies default behavior for the selection detail screen. buildDetailScreenState reads the view
 * model's config and sender, installs the shared SelectionDetailCallbacks handlers for the current
 * cell, and assembles EventParticipantScreenArgs from abstract builder hooks. The create/update
 * and delete paths run on the view model's coroutine scope with the IO dispatcher and show loading
 * first. They call the abstract suspend methods, write the returned response into a copy of the
 * recipient-to-response map, push it back through setListState and finish with a snackbar.
 * Implementers supply the copy keys, builders and network calls, and any Exception is routed to
 * emitError.
 */
package app.selection.action

import app.event.EventParticipantScreenArgs
import app.event.model.ApplicableTag
import app.flow.util.toUnmodifiableMap
import app.selection2.InterestLevelConfigurationType
import app.selection2.SelectableCell
import com.norrovan.selections.data.OutboundSelection
import com.norrovan.selections.data.SelectionCrudSharedRequestData
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionInterestLevel
import com.norrovan.selections.data.SelectionRecipientListCounts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import staticdata.UiCopiesHolder
import copies.CopyKeys

/**
 * Helper interface for detail view actions in the selection system.
 */
internal interface SelectionDetailAndActionHelper : SelectionDetailActions {
  /**
   * Builds participant detail screen state.
   */
  override fun buildDetailScreenState(
    uiCopies: UiCopiesHolder,
    newInboundOutboundSelection: SelectionInboundOutboundResponse?,
    selectableCell: SelectableCell,
    viewModel: SelectionRecipientListViewModel
  ): EventParticipantScreenArgs {
    // Both the config and the sender details must be present before the screen can be built; if
    // either is missing, an IllegalStateException goes to the caller and no partial args are
    // returned.
    val config = viewModel.configState.value
      ?: throw IllegalStateException("No configuration found")
    val senderDetails = viewModel.senderDetails
      ?: throw IllegalStateException("No sender details found")
    // The callbacks installed below live in the global SelectionDetailCallbacks object, so each
    // build replaces the handlers from any earlier build and binds them to this cell's
    // recipientId. The interest handler ignores its Boolean argument. It requests initiation only
    // when the sender is MEETING_REP and the target tag can receive initiation requests.
    val featureFlags = config.featureFlags
    val allowedInterestLevels = featureFlags.interestLevels()

    // Set up interest level change handler
    SelectionDetailCallbacks.interestLevelChangeHandler = { newLevel, note, _ ->
      createOrUpdateSelection(
        uiCopies = uiCopies,
        viewModel = viewModel,
        recipientId = selectableCell.recipientId,
        interestLevel = newLevel,
        note = note,
        requestSelectionInitiationToSelectee =
          viewModel.senderDetails?.tag == ApplicableTag.MEETING_REP &&
            selectableCell.applicableTag.canReceiveInitiationRequest()
      )
    }

    // Set up delete selection action
    SelectionDetailCallbacks.deleteSelectionAction = {
      deleteSelection(
        uiCopies = uiCopies,
        viewModel = viewModel,
        recipientId = selectableCell.recipientId
      )
    }

    // Create info copy for interest levels
    val interestLevelConfigurationType = viewModel.configState.value
      ?.featureFlags
      ?.interestLevelConfigurationType
      ?: throw IllegalStateException("Configuration not available when configuring detail screen")
    // SINGLE configuration shows no info text, while MULTIPLE looks up the explanatory copy; this
    // when is used as an expression, so it must stay exhaustive and a new configuration type needs
    // its own branch.
    val interestLevelInfoCopy: String? = when (interestLevelConfigurationType) {
      InterestLevelConfigurationType.SINGLE -> null
      InterestLevelConfigurationType.MULTIPLE -> uiCopies
        .uiCopiesProvider
        .getCopy(CopyKeys.SELECTION_INTEREST_LEVEL_INFO_MULTIPLE)
    }

    // Each sub-config comes from an implementer hook, and all of them receive the same
    // newInboundOutboundSelection. A null title from getDetailTitle becomes an empty string, and
    // optionalExtras is always null.
    return EventParticipantScreenArgs(
      eventId = viewModel.selectionName,
      name = selectableCell.name,
      norleVikId = viewModel.listName,
      eventParticipantId = viewModel.locale,
      recipientId = selectableCell.recipientId,
      hosedSwitchConfig = buildHostedConfig(
        uiCopies = uiCopies,
        viewModel = viewModel,
        inboundOutboundSelection = newInboundOutboundSelection,
        showPaidMeetingConfirmationCopy = featureFlags.showPaidMeeting,
        senderTag = senderDetails.tag,
        targetTag = selectableCell.applicableTag
      ),
      reasonConfig = buildActionConfig(
        uiCopies = uiCopies,
        newInboundOutboundSelection = newInboundOutboundSelection,
        selectableCell = selectableCell,
        viewModel = viewModel
      ),
      interestLevelConfig = buildInterestLevelConfig(
        uiCopies = uiCopies,
        inboundOutboundSelection = newInboundOutboundSelection,
        availableInterestLevels = allowedInterestLevels,
        interestLevelInfoCopy = interestLevelInfoCopy
      ),
      optionalNote = getSelectionStatusCopy(
        uiCopies = uiCopies,
        viewModel = viewModel,
        inboundOutboundSelection = newInboundOutboundSelection
      ),
      optionalConfig = buildSelectionActions(
        uiCopies = uiCopies,
        viewModel = viewModel,
        inboundOutboundSelection = newInboundOutboundSelection
      ),
      optionalExtras = null,
      flag = canEditSelection(newInboundOutboundSelection),
      screenTitle = getDetailTitle(uiCopies = uiCopies).orEmpty(),
      displayProfileMode = config.selectableType.corropondingDisplayProfileMode
    )
  }

  /**
   * Fetches the latest response for an outbound selection.
   */
  suspend fun deleteOutboundSelection(
    viewModel: SelectionRecipientListViewModel,
    outbound: OutboundSelection
  ): SelectionInboundOutboundResponse

  /**
   * Creates or updates a selection.
   */
  suspend fun createOrUpdateSelection(
    viewModel: SelectionRecipientListViewModel,
    params: SelectionCrudSharedRequestData,
    inboundOutboundSelection: SelectionInboundOutboundResponse?,
    interestLevelNote: String?
  ): SelectionInboundOutboundResponse

  /**
   * Deletes a selection.
   */
  fun deleteSelection(
    uiCopies: UiCopiesHolder,
    viewModel: SelectionRecipientListViewModel,
    recipientId: String
  ) {
    // The work is launched asynchronously, so deleteSelection returns before the delete completes,
    // and failures surface only through emitError.
    viewModel.coroutineScope.launch(Dispatchers.IO) {
      try {
        // The list state is captured before loading is shown, and the map copy and lookup below
        // are based on this snapshot.
        val previousSharedState = viewModel.savedListItems.value
        viewModel.showLoading()
        // Artificial delay
        delay(300)

        // copy recipient -> response map
        val sharedDataMap = previousSharedState.inboundOutboundMap.toMutableMap()
        // Only a recipient that already has an outbound selection is deleted; with no entry or no
        // outbound, no request is made and the snackbar below receives null text.
        val response = previousSharedState.inboundOutboundMap[recipientId]
        val outboundSelection = response?.outbound
        if (outboundSelection != null) {
          // The state is read again after the delay, so the first update keeps any change made
          // meanwhile and replaces only this recipient's entry. Once waitForUpdate returns, the
          // state is set again from the earlier snapshot with the same map.
          val latestSharedState = viewModel.savedListItems.value
          val latestResponse = deleteOutboundSelection(
            viewModel = viewModel,
            outbound = outboundSelection
          )
          sharedDataMap[recipientId] = latestResponse
          viewModel.setListState(
            latestSharedState.copy(inboundOutboundMap = sharedDataMap.toUnmodifiableMap())
          )
          viewModel.waitForUpdate()
          viewModel.setListState(
            previousSharedState.copy(inboundOutboundMap = sharedDataMap.toUnmodifiableMap())
          )
        }
        // The implementer chooses the confirmation key from the outbound selection that was
        // deleted.
        val confirmationCopyKey = outboundSelection
          ?.let { getDeleteConfirmationCopy(outbound = it) }
        val confirmationCopy = confirmationCopyKey?.let { uiCopies.uiCopiesProvider.getCopy(it) }
        viewModel.showSnackbar(
          text = confirmationCopy,
          diameter = 100
        )
      } catch (exception: Exception) {
        // Updates that were already applied before a failure are not rolled back.
        viewModel.emitError(exception)
      }
    }
  }

  /**
   * Creates or updates a selection and handles UI updates.
   */
  override fun createOrUpdateSelection(
    uiCopies: UiCopiesHolder,
    viewModel: SelectionRecipientListViewModel,
    recipientId: String,
    interestLevel: SelectionInterestLevel,
    note: String?,
    requestSelectionInitiationToSelectee: Boolean
  ) {
    // Like deleteSelection, this launches on IO and returns immediately.
    viewModel.coroutineScope.launch(Dispatchers.IO) {
      try {
        val senderDetails = viewModel.senderDetails
        val actorDetails = viewModel.actorDetails
        val previousSharedState = viewModel.savedListItems.value
        val senderId = viewModel.selectionSenderId
        // Without both sender and actor details, nothing happens: no loading, no request and no
        // snackbar.
        if (senderDetails == null || actorDetails == null) {
          return@launch
        } else {
          viewModel.showLoading()
          // Artificial delay
          delay(300)
          // The request carries the interest level's enum name, and the paid-meeting flag is the
          // requestSelectionInitiationToSelectee argument. programId is filled from
          // selectionSenderId, while senderId comes from senderDetails.
          val params = SelectionCrudSharedRequestData(
            interestLevel = interestLevel.name,
            paidMeeting = requestSelectionInitiationToSelectee,
            recipientId = recipientId,
            actorId = actorDetails.id,
            senderId = senderDetails.id,
            programId = senderId
          )
          // copy recipient -> response map
          val sharedDataMap = previousSharedState.inboundOutboundMap.toMutableMap()
          val response = previousSharedState.inboundOutboundMap[recipientId]
          // Whether an outbound existed before the call marks this as a create or an update. That
          // choice decides whether waitForUpdate runs, which confirmation key is used and whether
          // the prompt checks run.
          val outboundSelection = response?.outbound
          val latestResponse = createOrUpdateSelection(
            viewModel = viewModel,
            params = params,
            inboundOutboundSelection = response,
            interestLevelNote = note
          )
          if ((outboundSelection == null)) {
            viewModel.waitForUpdate()
          }
          sharedDataMap[recipientId] = latestResponse
          // The state written is the snapshot from before loading, with only this recipient's
          // response replaced.
          viewModel.setListState(
            previousSharedState.copy(inboundOutboundMap = sharedDataMap.toUnmodifiableMap())
          )
          // An update uses getSubmitCopy on the earlier outbound, and a create falls back to
          // getDefaultSubmitCopy.
          val confirmationCopyKey = outboundSelection
            ?.let { getSubmitCopy(outbound = it) }
            ?: getDefaultSubmitCopy()
          val confirmationCopy = uiCopies.uiCopiesProvider.getCopy(confirmationCopyKey)
          viewModel.showSnackbar(
            text = confirmationCopy,
            diameter = 100
          )

          // check if we dont have a outbound, if not return
          if (!shouldShowCreatePrompt() || outboundSelection != null) return@launch
          // Prompt handling runs only after a create, with counts read fresh from recipientCounts.
          // For example, a requestCount of 5 with a recommendedRequestCount of 5 dismisses the
          // dialog, while a recommended count that is null or 0 skips the check.
          val newMax = viewModel.recipientCounts.value
            .requestCounts
          val newMaxInfo = newMax.recommendedCounts
          if (newMax.counts.requestCount != null &&
            newMaxInfo.recommendedRequestCount != null &&
            newMaxInfo.recommendedRequestCount != 0
          ) {
            // hide prompt when max change is 0
            if (newMax.counts.requestCount == newMaxInfo.recommendedRequestCount) {
              viewModel.dismissDialog()
            }
          }
          // Paid meeting counts follow the same equality rule but trigger reload: a
          // paidMeetingRequestCount of 3 equal to a nonzero recommended count of 3 reloads the
          // view model.
          val newMaxSim = viewModel.recipientCounts.value
            .requestCounts
          val newMaxSimInfo = newMaxSim.recommendedCounts
          if (newMaxSim.counts.paidMeetingRequestCount != null &&
            newMaxSimInfo.paidMeetingRecommendedRequestCount != null &&
            newMaxSimInfo.paidMeetingRecommendedRequestCount != 0 &&
            newMaxSim.counts.paidMeetingRequestCount ==
            newMaxSimInfo.paidMeetingRecommendedRequestCount
          ) {
            viewModel.reload()
          }
        }
      } catch (exception: Exception) {
        viewModel.emitError(exception)
      }
    }
  }

  /**
   * Returns the title for the detail screen.
   */
  fun getDetailTitle(uiCopies: UiCopiesHolder): String?

  /**
   * Returns the status label copy.
   */
  fun getSelectionStatusCopy(
    uiCopies: UiCopiesHolder,
    viewModel: SelectionRecipientListViewModel,
    inboundOutboundSelection: SelectionInboundOutboundResponse?
  ): String?

  /**
   * Returns action buttons configuration.
   */
  fun buildSelectionActions(
    uiCopies: UiCopiesHolder,
    viewModel: SelectionRecipientListViewModel,
    inboundOutboundSelection: SelectionInboundOutboundResponse?
  ): SelectionParticipantDetailRemoveButtonConfig?

  /**
   * Builds hosted configuration.
   */
  fun buildHostedConfig(
    uiCopies: UiCopiesHolder,
    viewModel: SelectionRecipientListViewModel,
    inboundOutboundSelection: SelectionInboundOutboundResponse?,
    showPaidMeetingConfirmationCopy: Boolean,
    senderTag: ApplicableTag,
    targetTag: ApplicableTag
  ): SelectionDetailHostedConfig

  /**
   * Builds interest level configuration.
   */
  fun buildInterestLevelConfig(
    uiCopies: UiCopiesHolder,
    inboundOutboundSelection: SelectionInboundOutboundResponse?,
    availableInterestLevels: Set<SelectionInterestLevel>,
    interestLevelInfoCopy: String?
  ): SelectionParticipantDetailInterestLevelConfig

  /**
   * Builds action configuration.
   */
  fun buildActionConfig(
    uiCopies: UiCopiesHolder,
    newInboundOutboundSelection: SelectionInboundOutboundResponse?,
    selectableCell: SelectableCell,
    viewModel: SelectionRecipientListViewModel
  ): ReasonConfig

  /**
   * Returns whether to show create prompt.
   */
  fun shouldShowCreatePrompt(): Boolean

  /**
   * Returns delete confirmation copy key.
   */
  fun getDeleteConfirmationCopy(outbound: OutboundSelection): CopyKeys

  /**
   * Returns submit confirmation copy key.
   */
  fun getSubmitCopy(outbound: OutboundSelection): CopyKeys

  /**
   * Returns default submit copy key.
   */
  fun getDefaultSubmitCopy(): CopyKeys

  /**
   * Returns whether selection can be edited.
   */
  fun canEditSelection(inboundOutboundSelection: SelectionInboundOutboundResponse?): Boolean
}
