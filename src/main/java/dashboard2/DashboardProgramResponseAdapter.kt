/*
 * Wraps a Moshi adapter for DashboardProgramResponse so that the product profile is parsed a
 * second time, from the same JSON object, by ProductProfileJsonAdapter and put into the result.
 * Writing passes straight through to the wrapped adapter.
 */
package dashboard2

import com.norrovan.dashboard.data.DashboardProgramResponse
import com.norrovan.dashboard.data.ProductProfileJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class DashboardProgramResponseAdapter(
    private val responseAdapter: JsonAdapter<DashboardProgramResponse>
) : JsonAdapter<DashboardProgramResponse>() {

    private val profileAdapter = ProductProfileJsonAdapter()

    override fun fromJson(reader: JsonReader): DashboardProgramResponse? {
        // peek ahead to read the products json safely
        val originalProduct = reader.peekJson()
        val response = responseAdapter.fromJson(reader) ?: return null
        val productProfile = profileAdapter.fromJson(originalProduct!!)

        // Every other field is passed back unchanged, so the only effect is that productProfile
        // replaces whatever the wrapped adapter parsed.
        return response.copy(
            programData = response.programData,
            displayOrder = response.displayOrder,
            programActions = response.programActions,
            timelineActions = response.timelineActions,
            status = response.status,
            productProfile = productProfile,
            primaryHeaderImage = response.primaryHeaderImage
        )
    }

    override fun toJson(writer: JsonWriter, value: DashboardProgramResponse?) {
        responseAdapter.toJson(writer, value)
    }
}
