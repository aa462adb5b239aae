/*
 * Supplies counter copy where the behaviour hook, not the opt-in hook, carries the custom text.
 * Inbound opt-ins tagged SOCIAL_BUYER get a social buyer paid-required message with the required
 * paid count. All other cases, and every opt-in and counts lookup, fall back to the standard texts
 * in CounterMessageProvider.Defaults.
 */
package counter.messages

import app.event.model.ApplicableTag
import app.selection2.ActorBehaviour
import com.norrovan.selections.data.SelectionRecipientListCounts
import staticdata.UiCopiesFormatter
import copies.CopyKeys

object SocialBuyerOptInMessages: CounterMessageProvider {
    override fun getActorMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
       // For OPT_IN_INBOUND with the SOCIAL_BUYER tag this returns the social buyer copy.
       // Otherwise getBehaviourMessage yields null, and behaviourText formats
       // actorBehaviour.copyKey with the required paid count.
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
        // getOptInMessage returns null here, so this resolves to actorBehaviour.copyKey without a
        // count.
        return CounterMessageProvider.Defaults.optInText(formatter, actorBehaviour, counts, this)
    }

    override fun getBehaviourMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
       return when {
           // Example: a required paid count of 2 formats the key with 2; a null count formats it
           // with 0.
           actorBehaviour == ActorBehaviour.OPT_IN_INBOUND &&
                   counts.applicableTag == ApplicableTag.SOCIAL_BUYER
               -> formatter.formatCopy(
               CopyKeys.OPT_IN_PAID_REQUIRED_SOCIAL_BUYER,
               counts.optInCounts.requiredCounts.paid ?: 0
           )

           else -> null
       }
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
        return CounterMessageProvider.Defaults.hostedCounterText(formatter, actorBehaviour, counts, this)
    }
}
