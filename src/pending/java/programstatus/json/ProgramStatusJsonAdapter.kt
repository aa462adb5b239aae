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

import ev.w_2

import rr.d0_2
import rr.u_2
import rr.y_2

/**
 * Decodes a status object whose concrete type is fixed at construction by the program type, not
 * read from the JSON itself.
 */
class ProgramStatusJsonAdapter(
    private val programType: ProgramType,
    private val inpersonMeetupStatusAdapter: u_2<InPersonMeetupStatus>,
    private val calvelorStatusAdapter: u_2<CalvelorStatus>,
    private val buyersProgramStatusAdapter: u_2<BuyersProgramStatus>,
    private val tradeProgramStatusAdapter: u_2<TradeProgramStatus>,
    private val meetupStatusAdapter: u_2<MeetupStatus>,
    private val sellaNoStatusAdapter: u_2<SellaNoStatus>,
    private val connectionsProgramStatusAdapter: u_2<ConnectionsProgramStatus>
) : u_2<Labeled>() {

    /**
     * Only reading is supported; any attempt to serialise throws.
     */
    override fun g(writer: d0_2, value: Labeled?) {
        throw UnsupportedOperationException("toJson not supported")
    }

    /**
     * The when covers every ProgramType, so a newly added type will not compile until it is given
     * a branch here.
     */
    override fun fromJson(reader: y_2): Labeled? = when (programType) {
        ProgramType.IN_PERSON_MEETUP_PROGRAM -> inpersonMeetupStatusAdapter.e().fromJson(reader)
        ProgramType.CALVELOR_PROGRAM -> calvelorStatusAdapter.e().fromJson(reader)
        ProgramType.MEETUP_PROGRAM -> meetupStatusAdapter.e().fromJson(reader)
        ProgramType.TRADE_PROGRAM -> tradeProgramStatusAdapter.e().fromJson(reader)
        ProgramType.BUYERS_PROGRAM -> buyersProgramStatusAdapter.e().fromJson(reader)
        ProgramType.CONNECTIONS_PROGRAM -> connectionsProgramStatusAdapter.e().fromJson(reader)
        ProgramType.ASSOCIATED_PROGRAM -> sellaNoStatusAdapter.e().fromJson(reader)
        // UNKNOWN cannot be mapped to any status type, so decoding fails instead of returning
        // null.
        ProgramType.UNKNOWN -> throw w_2("Unknown program type")
    }
}
