package mapper

import coil.request.Options
import coil.map.Mapper
import okhttp3.HttpUrl

class FieldValueMapper : Mapper<Any, Any> {
    override fun map(o: Any, task: Options): Any? {
        // Throws ClassCastException unless the input is a HttpUrl.
        return (o as HttpUrl).toString()
    }
}
