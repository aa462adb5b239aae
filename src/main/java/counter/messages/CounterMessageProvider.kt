/*
 * Extends CounterMessageSource with three hooks: opt-in, behaviour and counts. Defaults holds the
 * shared text builders that the providers delegate to. A builder that receives the provider calls
 * the provider's hook first and uses standard copy only when the hook returns null. A provider
 * customises a message by returning text from a hook and defers by returning null.
 */
package counter.messages

import app.selection2.ActorBehaviour
import com.norrovan.selections.data.SelectionRecipientListCounts
import staticdata.UiCopiesFormatter
import copies.CopyKeys

/**
 * Combined interface for counter message providers.
 * Extends small interfaces so that messages can be retrieved
 * by behavior/actor and/or counts/multipliers.
 */
interface CounterMessageProvider : CounterMessageSource {
    /**
     * Opt-in preference message by actor/behavior.
     */
    fun getOptInMessage(
        formatter: UiCopiesFormatter,
        actorBehaviour: ActorBehaviour,
        counts: SelectionRecipientListCounts
    ): String?

    fun getBehaviourMessage(formatter: UiCopiesFormatter, actorBehaviour: ActorBehaviour, counts:SelectionRecipientListCounts): String?
    fun getCountsMessage(formatter: UiCopiesFormatter, counts : SelectionRecipientListCounts) : String?

    // Shared default implementations used by the providers.
    object Defaults {
        /** Default text for getCounterMessage. */
        fun recommendedCounterText(formatter: UiCopiesFormatter,
                                   actorBehaviour: ActorBehaviour,
                                   counts:SelectionRecipientListCounts): String {
            // A null general multiplier is formatted as 0.
            val recommendedCounts = counts.requestCounts.recommendedMultipliers.general
            return formatter.formatCopy(CopyKeys.GENERAL_RECOMMENDED_COUNTER, recommendedCounts ?: 0)
        }
        // Convenience getters referencing interface methods (so provider implementers can call them).
        fun optInText(
            formatter: UiCopiesFormatter,
            actorBehaviour: ActorBehaviour,
            counts: SelectionRecipientListCounts,
            provider: CounterMessageProvider
        ): String {
            // The fallback formats the behaviour's own copy key with no count argument.
            return provider.getOptInMessage(formatter, actorBehaviour,  counts)
                ?: formatter.formatCopy(actorBehaviour.copyKey)
        }
        fun behaviourText(
            formatter: UiCopiesFormatter,
            actorBehaviour: ActorBehaviour,
            counts: SelectionRecipientListCounts,
            provider: CounterMessageProvider
        ): String {
            // The fallback passes the required paid opt-in count; a null paid count is formatted
            // as 0.
            return provider.getBehaviourMessage(formatter, actorBehaviour,  counts)
                ?:  formatter.formatCopy(actorBehaviour.copyKey, counts.optInCounts.requiredCounts.paid?:0)
        }
        // Does nothing with its arguments.
        fun onBehaviour(
            formatter: UiCopiesFormatter,
            actorBehaviour: ActorBehaviour,
            counts: SelectionRecipientListCounts
        ) { }
        fun hostedCounterText(
            formatter: UiCopiesFormatter,
            actorBehaviour: ActorBehaviour,
            counts: SelectionRecipientListCounts,
            provider: CounterMessageProvider
        ): String {
            // A non-null counts message wins. Otherwise unlimitedMeetingCap chooses between the
            // unlimited-cap key and the regular hosted key, and both are formatted with the
            // recommended paid multiplier, or 0 when it is null.
            return provider.getCountsMessage(formatter, counts)
                ?: if(counts.unlimitedMeetingCap) {formatter.formatCopy(
                    CopyKeys.HOSTED_RECOMMENDED_COUNTER_UNLIMITED_CAP,
                    counts.requestCounts.recommendedMultipliers.paid ?: 0
                )} else {
                    formatter.formatCopy(
                        CopyKeys.HOSTED_RECOMMENDED_COUNTER,
                        counts.requestCounts.recommendedMultipliers.paid ?: 0
                    )
                }
        }
    }

}
