/*
 * Coil mapper that wraps a ByteArray in a ByteBuffer without copying it.
 */
package mapper

import coil.request.Options
import coil.map.Mapper
import java.nio.ByteBuffer

class ByteBufferMapper : Mapper<Any, Any> {
    override fun map(o: Any, task: Options): Any? {
        return ByteBuffer.wrap(o as ByteArray)
    }
}
