package mapper

import app.imaging.ConnectCallbackTask
import deeplink.DeepLinkRequest

class FieldValueMapper : Mapper {
    override fun map(o: Any, task: ConnectCallbackTask): Any? {
        // Throws ClassCastException unless the input is a DeepLinkRequest.
        return (o as DeepLinkRequest).url
    }
}
