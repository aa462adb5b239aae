/*
 * A no-argument function returning PluginSelectionFragment.newInstance for the captured plugin
 * type, typed as Any?.
 */
package acceptreject

import com.norrovan.plugins.PluginSelectionFragment
import app.plugins.selection.PluginTypeParcelable

internal class ClientPluginLambda(private val client: PluginTypeParcelable) : Function0<Any?> {
  override fun invoke(): Any? = PluginSelectionFragment.newInstance(client)

}
