/*
 * Adapts a composable lambda that returns a value: on the skip path it jumps to the group end,
 * otherwise it runs the content and passes its result to onResult.
 */
package app.compose

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class ComposableContentWrapper(private val onResult: (Any?) -> Unit, private val content: Function2<Composer?, Int, Any?>) :
    Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        if (changed and 0xB == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            val changedFlags = 0
            val result = content.invoke(composer, changedFlags)
            onResult.invoke(result)
        }
    }
}
