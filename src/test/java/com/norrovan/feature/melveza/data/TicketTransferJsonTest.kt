/*
 * Checks the Moshi adapter for InitiateTransferResponse, built with a plain Moshi.Builder. Unknown
 * keys, inside receiver and at the top level, are skipped, while a required field that is missing
 * or null makes fromJson throw a JsonDataException that names the field.
 */
package com.norrovan.feature.melveza.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class TicketTransferJsonTest {
    private val adapter = Moshi.Builder().build().adapter(InitiateTransferResponse::class.java)

    @Test
    fun transferResponseParsesAndRefusesMissingOrNullFields() {
        // The keys x and extra match no property, and parsing still succeeds.
        val ok = adapter.fromJson("""{"receiver":{"firstName":"Ada","x":1},"transferDate":"2026-12-01","extra":[1]}""")!!
        assertEquals("Ada", ok.receiver.firstName)
        assertEquals("2026-12-01", ok.transferDate)

        // The exception message must name the absent field.
        val missing = assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"receiver":{"firstName":"Ada"}}""") }
        assertTrue(missing.message!!.contains("transferDate"))
        // An explicit null is refused just as an absent field is, and the message names receiver.
        val nulled = assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"receiver":null,"transferDate":"d"}""") }
        assertTrue(nulled.message!!.contains("receiver"))
    }
}
