/*
 * Coil mapper parsing a String into a Uri; other input throws ClassCastException.
 */
package mapper

import androidx.core.net.toUri
import coil.request.Options
import coil.map.Mapper

class StringToUriMapper : Mapper<Any, Any> {
  override fun map(o: Any, task: Options): Any? {
    return (o as String).toUri()
  }
}
