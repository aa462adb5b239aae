/*
 * Reads an AttendanceStatus by looking up the JSON string in AttendanceStatus.statusMap, so a JSON
 * null or a string with no map entry both yield None instead of failing.
 */
package json.enums

import adapters.EnumJsonAdapter
import app.provider.FlowProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import model.AttendanceStatus

class AttendanceStatusAdapter : EnumJsonAdapter<AttendanceStatus>(AttendanceStatus::class.java, AttendanceStatus.None), FlowProvider
{
    override fun getFlow(): JsonAdapter<*> {
        return this
    }

    override fun fromJson(reader: JsonReader): AttendanceStatus {
        return readStatus(reader)
    }

    private fun readStatus(reader: JsonReader): AttendanceStatus {
        val name: String?
        if (reader.peek() == JsonReader.Token.NULL) {
            // nextNull consumes the null token so the reader moves past it before None is
            // returned.
            name = reader.nextNull()
        } else {
            name = reader.nextString()
        }
        if (name == null) {
            return AttendanceStatus.None
        }
        return AttendanceStatus.statusMap.get(name) ?: AttendanceStatus.None
    }

}
