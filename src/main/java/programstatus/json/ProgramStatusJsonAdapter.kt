/*
 * Moshi adapter that decodes a program status into the Labeled type chosen by the program type
 * fixed at construction. It delegates to one injected status adapter per type. It only reads,
 * because writing throws. Each delegate is wrapped with nullSafe, so a JSON null decodes to null
 * without reaching the delegate.
 */
package programstatus.json

import app.event.model.SellaNoStatus
import app.event.model.BuyersProgramStatus
import app.event.model.ConnectionsProgramStatus
import app.event.model.InPersonMeetupStatus
import app.event.model.Labeled
import app.event.model.MeetupStatus
import app.event.model.ProgramType
import app.event.model.CalvelorStatus
import app.event.model.TradeProgramStatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ProgramStatusJsonAdapter(
    private val programType: ProgramType,
    private val inpersonMeetupStatusAdapter: JsonAdapter<InPersonMeetupStatus>,
    private val calvelorStatusAdapter: JsonAdapter<CalvelorStatus>,
    private val buyersProgramStatusAdapter: JsonAdapter<BuyersProgramStatus>,
    private val tradeProgramStatusAdapter: JsonAdapter<TradeProgramStatus>,
    private val meetupStatusAdapter: JsonAdapter<MeetupStatus>,
    private val sellaNoStatusAdapter: JsonAdapter<SellaNoStatus>,
    private val connectionsProgramStatusAdapter: JsonAdapter<ConnectionsProgramStatus>
) : JsonAdapter<Labeled>() {

    override fun toJson(writer: JsonWriter, value: Labeled?) {
        throw UnsupportedOperationException("toJson not supported")
    }

    /**
     * The when has no else branch, so it must cover every ProgramType case to compile. For
     * example, TRADE_PROGRAM is routed to the trade status adapter, and any new type needs its own
     * branch here.
     */
    override fun fromJson(reader: JsonReader): Labeled? = when (programType) {
        ProgramType.IN_PERSON_MEETUP_PROGRAM -> inpersonMeetupStatusAdapter.nullSafe().fromJson(reader)
        ProgramType.CALVELOR_PROGRAM -> calvelorStatusAdapter.nullSafe().fromJson(reader)
        ProgramType.MEETUP_PROGRAM -> meetupStatusAdapter.nullSafe().fromJson(reader)
        ProgramType.TRADE_PROGRAM -> tradeProgramStatusAdapter.nullSafe().fromJson(reader)
        ProgramType.BUYERS_PROGRAM -> buyersProgramStatusAdapter.nullSafe().fromJson(reader)
        ProgramType.CONNECTIONS_PROGRAM -> connectionsProgramStatusAdapter.nullSafe().fromJson(reader)
        // Associated programs are decoded with the SellaNoStatus adapter, the only pairing whose
        // names differ.
        ProgramType.ASSOCIATED_PROGRAM -> sellaNoStatusAdapter.nullSafe().fromJson(reader)
        // An UNKNOWN type fails with JsonDataException before reading anything, even when the JSON
        // value is null.
        ProgramType.UNKNOWN -> throw JsonDataException("Unknown program type")
    }
}
