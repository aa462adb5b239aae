package mapper

import app.imaging.ConnectCallbackTask
import java.nio.ByteBuffer

class ByteBufferMapper : Mapper {
    override fun map(o: Any, task: ConnectCallbackTask): Any? {
        // ByteBuffer.wrap shares the array, so later writes to it show through.
        return ByteBuffer.wrap(o as ByteArray)
    }
}
