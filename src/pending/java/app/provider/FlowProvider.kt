package app.provider

import rr.u_2

/**
 * Exposes a flow of unspecified element type; callers must cast what they collect.
 */
interface FlowProvider {

    fun getFlow(): u_2<*>
}
