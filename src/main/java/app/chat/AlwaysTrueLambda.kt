/*
 * Zero-argument function object whose invoke returns true on every call.
 */
package app.chat

import kotlin.jvm.internal.Lambda

internal object AlwaysTrueLambda : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean = true
}
