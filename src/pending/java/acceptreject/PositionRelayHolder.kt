package acceptreject

import jt.d_2

/**
 * This is a click event that carries a relay of adapter positions.
 */
class PositionRelayHolder(val positionRelay: d_2<Int>) : ItemClickEvent()
