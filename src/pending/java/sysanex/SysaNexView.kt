package sysanex

import actionstate.ScopedTaskRunner
import hv.t0_2
import hv.u0_2

/**
 * Screen contract driven by speaker detail jobs; also exposes ScopedTaskRunner behaviour.
 */
interface SysaNexView : ScopedTaskRunner {
    fun showTab(tab: Int)

    fun showLoading()

    fun hideLoading()

    fun getBookmarkState(): t0_2

    fun showSpeaker(speaker: SysaNexParcel)

    fun getNoteState(): u0_2

    fun getSpeakerState(): u0_2

    fun showError()
}
