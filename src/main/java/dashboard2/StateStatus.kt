package dashboard2

import dashboard.DashboardAction

import staticdata.CopyKey

/**
 * Whether a timeline action's time has come ("stateStatus" platform constant).
 */
enum class StateStatus {
    NOT_YET_TIME,
    ON_GOING,
    ELAPSED;

    /**
     * Copy that labels the date shown for this status: the start before it, the deadline while it
     * runs, the end after it.
     */
    fun timeBoundCopyKey(): CopyKey = when (this) {
        NOT_YET_TIME -> DashboardAction.STARTS_ON
        ON_GOING -> DashboardAction.BY_DATE
        ELAPSED -> DashboardAction.ENDED_ON
    }
}
