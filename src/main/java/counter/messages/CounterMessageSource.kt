package counter.messages

import app.selection2.ActorBehaviour
import com.norrovan.selections.data.SelectionRecipientListCounts
import staticdata.UiCopiesFormatter

/**
 * Base interface for counter messages.
 * Provides actor-specific, counts/multipliers-based, and request/counter-based messages.
 */
interface CounterMessageSource {
    /**
     * Actor behavior -> message.
     */
    fun getActorMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts:SelectionRecipientListCounts
    ): String?
    fun getDefaultMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts:SelectionRecipientListCounts
    ): String?

    /**
     * Request/Counter -> message.
     */
    fun getCounterMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String?
    fun getHostedCounterMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts,
    ): String?
}
