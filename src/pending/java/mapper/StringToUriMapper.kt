package mapper

import androidx.core.net.toUri
import app.imaging.ConnectCallbackTask

class StringToUriMapper : Mapper {
  override fun map(o: Any, task: ConnectCallbackTask): Any? {
    // Parses without validation, so a malformed string still yields a Uri.
    return (o as String).toUri()
  }
}
