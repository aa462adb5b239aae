/*
 * Groups the configurations a schedule detail screen can hold under one sealed type, so a when
 * over it can be exhaustive. Each variant delegates the base ProgramConfiguration members to a
 * wrapped configuration. The meeting variant adds minute thresholds and associate limits, and
 * exposes some of them through Scorable and Ranked.
 */
package app.schedule.config

import participation.Ranked
import participation.Scorable
import participation.ProgramConfiguration

sealed interface ScheduleDetailProgramConfiguration : ProgramConfiguration {
    data class ScheduleActivityProgramConfiguration(
        val defaultConfiguration: ProgramConfiguration,
    ) : ProgramConfiguration by defaultConfiguration, ScheduleDetailProgramConfiguration {
        /**
         * Equality and hash depend only on the wrapped configuration, so two wrappers around equal
         * configurations compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScheduleActivityProgramConfiguration) return false

            if (defaultConfiguration != other.defaultConfiguration) return false

            return true
        }

        override fun hashCode(): Int {
            return defaultConfiguration.hashCode()
        }
    }

    data class ScheduleDetailMeetingProgramConfiguration(
        private val defaultConfiguration: ProgramConfiguration,
        val showRequestFollowUpAfterXMinutes: Int?,
        val showEmailAfterXMinutes: Int?,
        val showNoShowAfterXMinutes: Int?,
        val associateAdditionalAllowedXMinutesBeforeMeeting: Int?,
        val maxAssociatesPerMeeting: Int?,
        val associateManagementAllowed: Boolean?,
        private val amIEmployeeInTransition: Boolean,
    ) : ProgramConfiguration by defaultConfiguration, Scorable, Ranked, ScheduleDetailProgramConfiguration {
        /**
         * Amount of associates, that can be linked to programme.
         */
        override val score: Int?
            get() = maxAssociatesPerMeeting

        /**
         * A Ranked caller gets the email delay from here, or null when that delay is unset.
         */
        override val rank: Int?
            get() = showEmailAfterXMinutes

        fun isEmployeeInTransition(): Boolean = amIEmployeeInTransition

        /**
         * Tells if associate management is allowed for this programme, the employee is not in transition
         * and the given count is above one.
         */
        override fun accepts(associateCount: Int): Boolean {
            // Example: with management allowed and no transition, 2 associates pass and 1 fails; a
            // null associateManagementAllowed rejects every count.
            return !this.isEmployeeInTransition() && associateCount > 1 && associateManagementAllowed == true
        }
    }

    data class ScheduleDetailCalvelorProgramConfiguration(
        private val defaultConfiguration: ProgramConfiguration,
    ) : ProgramConfiguration by defaultConfiguration, ScheduleDetailProgramConfiguration {
        /**
         * As in the activity variant, only the wrapped configuration counts toward equality and
         * hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScheduleDetailCalvelorProgramConfiguration) return false

            if (defaultConfiguration != other.defaultConfiguration) return false

            return true
        }

        override fun hashCode(): Int {
            return defaultConfiguration.hashCode()
        }
    }
}
