package app.schedule2

import jt.d_2
import ut.s_2

/**
 * Exposes the given size flow as an Int flow for the integer state.
 */
class IntegerStateHolder(sizeFlow: s_2): IntegerState {
    val sizeFlow: d_2<Int> = sizeFlow
}
