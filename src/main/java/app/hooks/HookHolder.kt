/*
 * A global mutable slot for one optional callback taking a timeline action and its id.
 */
package app.hooks

import dashboard2.TimelineAction

object HookHolder {

    var listener: ((TimelineAction, timelineId: String) -> Unit)? = null
}
