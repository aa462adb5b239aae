/*
 * Maps ReceiptFormView to and from JSON by constant name. Reading uses valueOf and falls back to
 * Hide on null or an unknown name. Writing emits the name, or JSON null for a null value.
 */
package json.enums

import adapters.EnumJsonAdapter
import java.io.IOException
import model.ReceiptFormView
import app.provider.FlowProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ReceiptFormViewAdapter : EnumJsonAdapter<ReceiptFormView>(ReceiptFormView::class.java, ReceiptFormView.Hide), FlowProvider
{
    override fun getFlow(): JsonAdapter<*> {
        return this
    }

    override fun fromJson(reader: JsonReader): ReceiptFormView {
        var receiptFormView: ReceiptFormView
        try {
            val keyView = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<String>() else reader.nextString()
            receiptFormView = ReceiptFormView.valueOf(keyView!!)

        } catch (e: Exception) {
            // The !! throws on a null name and valueOf throws on an unknown one; both cases end
            // here with Hide.
            receiptFormView = ReceiptFormView.Hide
        }

        return receiptFormView

    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ReceiptFormView?) {
        writer.value(value?.name)
    }
}
