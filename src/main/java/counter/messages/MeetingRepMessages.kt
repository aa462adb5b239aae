/*
 * Supplies counter copy for selections tagged MEETING_REP. Such selections get an org-admin opt-in
 * message for inbound opt-ins and an org-admin hosted counter message; everything else falls back
 * to the standard texts in CounterMessageProvider.Defaults. getOptInMessage and getCountsMessage
 * hold that logic, and the remaining methods delegate to Defaults, which call those two hooks
 * back.
 */
package counter.messages

import app.event.model.ApplicableTag
import app.selection2.ActorBehaviour
import com.norrovan.selections.data.SelectionRecipientListCounts
import staticdata.UiCopiesFormatter
import copies.CopyKeys

object MeetingRepMessages: CounterMessageProvider {
    override fun getActorMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
        return CounterMessageProvider.Defaults.behaviourText(formatter, actorBehaviour, counts, this)
    }

    override fun getOptInMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
        // Both conditions are needed. An inbound opt-in with another tag, or another behaviour
        // with MEETING_REP, returns null, and getDefaultMessage then falls back to
        // actorBehaviour.copyKey.
        if(actorBehaviour == ActorBehaviour.OPT_IN_INBOUND && counts.applicableTag == ApplicableTag.MEETING_REP) {
            return formatter.formatCopy(CopyKeys.TRADE_PROGRAM_ORG_ADMIN_OPT_IN_GENERIC_MESSAGE)
        }
        return null
    }

    override fun getDefaultMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String? {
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

    override fun getCountsMessage(formatter: UiCopiesFormatter, counts: SelectionRecipientListCounts): String? {
        val applicableTag = counts.applicableTag
        return when {
            // Example: tag MEETING_REP with a null recommended paid multiplier formats the
            // org-admin hosted key with 0. hostedCounterText then returns this text instead of
            // using its cap-based keys.
            applicableTag == ApplicableTag.MEETING_REP  ->
                formatter.formatCopy(
                    CopyKeys.TRADE_PROGRAM_ORG_ADMIN_HOSTED_COUNTER_MESSAGE,
                    counts.requestCounts.recommendedMultipliers.paid ?: 0
                )

            else -> null
        }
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
