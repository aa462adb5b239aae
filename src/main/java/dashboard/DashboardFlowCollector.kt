/*
 * Consumes view-model outcomes from a flow and turns each into updates on DashboardHostViewModel's
 * channels, navigation and global callbacks. Each outcome is matched first by its kind (response,
 * failure, error) and then by the signal that caused it. This means the same signal can lead to
 * different work depending on the outcome. Members such as eventsChannel, appDataStore and
 * uiCopiesProvider are resolved on the view model through with, so the collector holds no state
 * beyond that one reference.
 */
package dashboard

import app.navigation.ActionCallbacks
import dashboard.DashboardHostViewModel.ViewOutcome
import dashboard.DashboardHostViewModel.ViewOutcome.ErrorOutcome
import dashboard.DashboardHostViewModel.ViewOutcome.FailureOutcome
import dashboard.DashboardHostViewModel.ViewOutcome.ResponseOutcome
import dashboard.DashboardHostViewModel.ViewSignal.LoadSignal
import dashboard.DashboardHostViewModel.ViewSignal.UserActionSignal
import app.navigation.SlotListParcel
import com.norrovan.dashboard.data.DashboardActionData
import dashboard2.RegistrationActionType
import app.ui.listeners.AgendaTypeAdapter
import kotlinx.coroutines.flow.FlowCollector
import staticdata.UiCopyKey
import kotlin.random.Random

class DashboardFlowCollector(
    private val viewModel: DashboardHostViewModel
) : FlowCollector<ViewOutcome> {

    /**
     * Delegates to handleEvent; because a flow collects sequentially, each outcome, including its
     * suspending emits, is fully handled before the next one is received.
     */
    override suspend fun emit(value: ViewOutcome) = handleEvent(value)

    /**
     * Inside with, this and unqualified members refer to viewModel, not to the collector, which
     * matters for the handler built in the More branch.
     */
    private suspend fun handleEvent(it: ViewOutcome): Unit = with(viewModel) {
        when (it) {
            is ResponseOutcome -> {
                val cr = it.response
                when (val signal = it.originalSignal) {
                    is LoadSignal.StartSignal -> {
                        // A deep link action is forwarded only for a fresh response, so a response
                        // served from cache is rendered without triggering deep-link handling.
                        val deepLinkAction = if (!it.fromCache) signal.deepLinkAction else null
                        handleDashboardResponse(cr, deepLinkAction)
                    }

                    is LoadSignal.ReloadSignal -> {
                        // A reload caches the new events, refreshes the open event's details if
                        // that event is still present, then republishes the whole list.
                        cacheEvents(cr)
                        // The last replayed details parcel identifies the event currently shown;
                        // with an empty replay cache, currentEventId is null.
                        val lastEventStateResponse =
                            eventDetailsChannel.replayCache.lastOrNull()?.eventResponse
                        val currentEventId = lastEventStateResponse?.config?.id
                        val updatedEvent = cr.events.find { it.config.id == currentEventId }
                        // When the open event is absent from the new response, the details channel
                        // is left as it was rather than cleared.
                        if (updatedEvent != null) {
                            // The second argument is null because a reload refresh carries no deep
                            // link action.
                            eventDetailsChannel.emit(EventDashboardParcel(updatedEvent, null))
                        }
                        eventsChannel.emit(cr.events.map { toEventData(it) })
                    }

                    else -> {}
                }
            }

            is FailureOutcome -> {
                val response = it.response
                when (val signal = it.originalSignal) {
                    // A failed back click only signals bannerChannel; tryEmit does not suspend.
                    UserActionSignal.BackClickedSignal -> {
                        bannerChannel.tryEmit(Unit)
                    }

                    is UserActionSignal.EventClickedSignal -> {
                        // Both event-click branches report the failure through onEventResult; only
                        // the deep-link variant supplies an action, and the plain click passes
                        // null.
                        val throwable = it.exception
                        signal.also { onEventResult(it.eventId, response, throwable, null) }
                    }

                    is UserActionSignal.DeepLinkEventAutoClickSignal -> {
                        val throwable = it.exception
                        signal.also {  onEventResult(it.eventId, response, throwable, it.deepLinkAction) }
                    }

                    UserActionSignal.MoreClickedSignal -> {
                        // The global click callback is replaced before the slot list opens, so
                        // taps on its rows reach a handler bound to the view model and to this
                        // failure's response.
                        ActionCallbacks.onAction = MoreActionClickHandler(this, response)
                        // The pipeline sorts the actions, drops consent and FAQ entries for
                        // registered users, drops OTHER, swaps transfer for cancel-transfer,
                        // prepends QR, then maps to slot rows. For example, a registered user with
                        // transferee details and actions [FAQ, TICKET_TRANSFER, OTHER] ends with
                        // [QR, CANCEL_TRANSFER]. A null response yields an empty list.
                        val moreActions = response?.registrationActions
                            ?.sortedWith(ActionSortComparator())
                            ?.let { actionSettings ->
                                if (appDataStore.isRegistered()) {
                                    // Registered participants no longer see the privacy policy,
                                    // participation terms or FAQ entries.
                                    actionSettings.filterNot {
                                        it.type.value == RegistrationActionType.PRIVACY_POLICY ||
                                                it.type.value == RegistrationActionType.TERMS_OF_PARTICIPATION ||
                                                it.type.value == RegistrationActionType.FAQ
                                    }
                                } else actionSettings
                            }
                            ?.filterNot { it.type.value == RegistrationActionType.OTHER }
                            ?.let { updatedActionSettings ->
                                // if ticket transferee's details are present then replace the
                                // ticket transfer action with a cancel ticket transfer action
                                // carrying the transferee's first name and the transfer date.
                                val transferActions = updatedActionSettings.map { action ->
                                    if (action.type.value != RegistrationActionType.TICKET_TRANSFER) return@map action
                                    // Without transferee details, the original transfer action is
                                    // kept unchanged.
                                    val transfereeDetails = response.transfereeDetails ?: return@map action
                                    // The replacement keeps the original key but takes
                                    // CANCEL_TRANSFER as its value and its own label, so every
                                    // later step treats it as a cancel action.
                                    action.copy(
                                        type = AgendaTypeAdapter(
                                            RegistrationActionType.CANCEL_TRANSFER,
                                            action.type.key,
                                            uiCopiesProvider.getCopy(UiCopyKey.CANCEL_TRANSFER)
                                        ),
                                        metadata = linkedMapOf(
                                            "firstName" to transfereeDetails.ticketTransferee.firstName,
                                            "transferDate" to transfereeDetails.transferDate
                                        )
                                    )
                                }
                                // put the qr scanner action on top when there are any actions.
                                if (transferActions.isNotEmpty()) {
                                    // QR is inserted at index 0 after sorting, so it leads
                                    // regardless of the comparator; an empty list stays empty and
                                    // gets no QR entry.
                                    transferActions.toMutableList().apply {
                                        val qrAction = RegistrationActionType.QR
                                        // A random Int fills the second constructor slot, so this
                                        // entry's value differs each time the list is built.
                                        add(
                                            0,
                                            DashboardActionData(
                                                AgendaTypeAdapter(
                                                    qrAction,
                                                    qrAction.name,
                                                    uiCopiesProvider.getCopy(UiCopyKey.BADGE_REG_ACTION_TITLE)
                                                ),
                                                Random.nextInt(),
                                                null,
                                                null,
                                                null,
                                                emptyMap()
                                            )
                                        )
                                    }
                                } else transferActions
                            }
                            ?.map {
                                // Throws ClassCastException if any kind is not a RegistrationActionType.
                                val actionKind = (
                                    it.type.value
                                    )
                                // Visual fields come from the action kind, while title, order and
                                // metadata come from the action itself. Metadata values are
                                // stringified, and the subtitle is empty when the kind has no
                                // subTitleKey.
                                MoreActionTypeImpl(
                                    icon = actionKind.icon,
                                    iconColor = actionKind.iconColor,
                                    title = it.type.label,
                                    titleColor = actionKind.titleColor,
                                    subTitle = actionKind.subTitleKey?.let { key -> uiCopiesProvider.formatCopy(key, *arrayOf<Any>()) }.orEmpty(),
                                    showInfo = actionKind.showInfo,
                                    order = it.displayOrder,
                                    metaData = it.metadata?.mapValues { it.value.toString() },
                                    id = it.type.value,
                                    clickSupported = actionKind.clickSupported,
                                    bgColor = actionKind.bgColor
                                )
                            }
                            .orEmpty()
                        // The slot list is opened on every More failure outcome, even when
                        // moreActions is empty.
                        mainNavigationRouteHandler.showSlotList(SlotListParcel(moreActions))
                    }

                    else -> {}
                }
            }

            is ErrorOutcome -> handleLoadError(it.exception)
        }
    }
}
