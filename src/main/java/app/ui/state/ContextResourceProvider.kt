package app.ui.state

import android.content.Context
import graphics.ResourceState
import androidx.core.content.res.ResourcesCompat

/**
 * Either constructor may be used, but getResourceState works only with the Context one.
 */
class ContextResourceProvider {
  // Holds the processors set or the context, depending on the constructor used
  private val source: Any

  constructor(processorsSet: Set<*>) {
    source = processorsSet
  }

  constructor(context: Context) {
    source = context
  }

  /**
   * Casts source to Context, so an instance built from a processors set throws ClassCastException
   * here.
   */
  fun getResourceState(id: Int) = ResourceState(ResourcesCompat.getFont(source as Context, id))
}
