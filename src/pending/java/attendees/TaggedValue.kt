/*
 * Tags a value with a kind: 0 holds a ChatService, 1 a k_2 (which may be built from a TimeUnit,
 * minutes by default), and 2 a String. Only strings print specially, as the value in angle
 * brackets.
 */
package attendees

import app.chat.channels.ChatService
import pp.d_2
import qp.k_2
import java.util.concurrent.TimeUnit

internal class TaggedValue private constructor(
    private val kind: Int,
    private val value: Any?
) {
    internal constructor(value: ChatService) : this(0, value)
    internal constructor(value: k_2) : this(1, value)
    internal constructor(unit: TimeUnit) : this(1, k_2(d_2.h, unit))
    internal constructor() : this(TimeUnit.MINUTES)
    internal constructor(value: String) : this(2, value)


    override fun toString(): String {
        return if (kind == 2) "<$value>" else super.toString()
    }
}
