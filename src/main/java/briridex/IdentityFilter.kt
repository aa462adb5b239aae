package briridex

import app.agenda2.AcceptRejectProgramAgenda
import app.plugins.Plugin

/**
 * A Plugin that returns the input unchanged.
 */
object IdentityFilter : Plugin<AcceptRejectProgramAgenda> {
    override fun clear() {}
    override fun transform(list: Sequence<out AcceptRejectProgramAgenda>): Sequence<AcceptRejectProgramAgenda> {
        return list
    }
}
