/*
 * Supplies counter copy for connection-program selections. The opt-in text is a fixed generic info
 * message, and the behaviour and counts hooks return null. Actor and hosted counter texts
 * therefore come from the standard fallbacks in CounterMessageProvider.Defaults.
 */
package counter.messages

import app.selection2.ActorBehaviour
import com.norrovan.selections.data.SelectionRecipientListCounts
import staticdata.UiCopiesFormatter
import copies.CopyKeys

object ConnectionProgramMessages: CounterMessageProvider {
    override fun getActorMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
        // behaviourText calls back getBehaviourMessage, which returns null here, so the result is
        // actorBehaviour.copyKey formatted with the required paid count.
        return CounterMessageProvider.Defaults.behaviourText(formatter, actorBehaviour, counts, this)
    }

    override fun getOptInMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
        // Ignores behaviour and counts; getDefaultMessage reaches this copy through optInText.
        return formatter.formatCopy(CopyKeys.CONNECTION_PROGRAM_GENERIC_INFO_MESSAGE)
    }

    override fun getDefaultMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String?{
        return CounterMessageProvider.Defaults.optInText(formatter, actorBehaviour, counts, this)
    }

    override fun getBehaviourMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
        CounterMessageProvider.Defaults.onBehaviour(formatter, actorBehaviour, counts)
        return null
    }

    override fun getCountsMessage(formatter: UiCopiesFormatter, counts: SelectionRecipientListCounts): String? {
        return null
    }

    override fun getCounterMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
        return CounterMessageProvider.Defaults.recommendedCounterText(formatter, actorBehaviour, counts)
    }

    override fun getHostedCounterMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
        // getCountsMessage returns null here, so the unlimitedMeetingCap flag picks the hosted
        // counter key.
        return CounterMessageProvider.Defaults.hostedCounterText(formatter, actorBehaviour, counts, this)
    }
}
