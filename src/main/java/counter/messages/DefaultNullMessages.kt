/*
 * Its opt-in, behaviour and counts hooks all return null, so each of its messages is the standard
 * fallback text built by CounterMessageProvider.Defaults.
 */
package counter.messages

import app.selection2.ActorBehaviour
import com.norrovan.selections.data.SelectionRecipientListCounts
import staticdata.UiCopiesFormatter

object DefaultNullMessages: CounterMessageProvider {
    override fun getActorMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
        // Resolves to actorBehaviour.copyKey formatted with the required paid count, since
        // getBehaviourMessage returns null.
        return CounterMessageProvider.Defaults.behaviourText(formatter, actorBehaviour, counts, this)
    }

    override fun getOptInMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? = null

    override fun getDefaultMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
        // Resolves to actorBehaviour.copyKey with no count, because getOptInMessage returns null.
        return CounterMessageProvider.Defaults.optInText(formatter, actorBehaviour, counts, this)
    }

    override fun getBehaviourMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
        CounterMessageProvider.Defaults.onBehaviour(formatter, actorBehaviour,counts)
        return null
    }

    override fun getCountsMessage(formatter: UiCopiesFormatter, counts: SelectionRecipientListCounts): String? = null
    override fun getCounterMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
       counts: SelectionRecipientListCounts
    ): String? {
        // Formats the general recommended multiplier, or 0 when it is null.
        return CounterMessageProvider.Defaults.recommendedCounterText(formatter, actorBehaviour, counts)
    }

    override fun getHostedCounterMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
        // With getCountsMessage null, the text depends only on unlimitedMeetingCap and the
        // recommended paid multiplier.
        return CounterMessageProvider.Defaults.hostedCounterText(formatter, actorBehaviour, counts, this)
    }
}
