package app.ui.state

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * [IntResolver] that resolves color resources through the given [Context].
 */
class ContextIntResolver(private val context: Context) : IntResolver {
  /**
   * Only color resources are handled, so passing another resource type's id makes the lookup fail.
   */
  override fun resolve(value: Int): Int {
    return ContextCompat.getColor(context, value)
  }
}
