package mapper

import coil.request.Options as ConnectCallbackTask
import coil.map.Mapper
import okhttp3.HttpUrl as DeepLinkRequest

class FieldValueMapper : Mapper<Any, Any> {
    override fun map(o: Any, task: ConnectCallbackTask): Any? {
        // Throws ClassCastException unless the input is a DeepLinkRequest.
        return (o as DeepLinkRequest).toString()
    }
}
