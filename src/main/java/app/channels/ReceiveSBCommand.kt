/*
 * Parses a received command's text payload once into a JSON object and exposes its req_id,
 * request_id and unread_cnt fields. A payload that is null or fails to parse gives an empty
 * object, so every lookup then yields null or empty. isDeliverable sorts command types into
 * delivered or not delivered. prepareAck copies request_id into req_id for ack-required types and
 * rewrites both the JSON and the stored payload.
 */
package app.channels

import app.callbacks2.getOrNull
import app.log.Logger
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.command.Command

import app.channels.CommandType.*
import app.callbacks2.GsonHolder

abstract class ReceiveSBCommand(
    val commandType: CommandType,
    payload: String?, // payload may be changed
    val fromFallbackApi: Boolean,
) : Command {

    constructor(commandType: CommandType, payload: String?) : this(commandType, payload, false)

    private var payload: String = payload.orEmpty()


    /**
     * Property initialisers run in order, so payload must be set before this parse. A non-object
     * payload such as [1] makes asJsonObject throw and is replaced by an empty object.
     */
    val json: JsonObject = try {
        JsonParser.parseString(this.payload).asJsonObject
    } catch (e: Exception) {
        JsonObject()
    }

    var requestId: String? = json.getOrNull<String>("req_id")

    fun getJsonObject(): JsonObject = json

    val requestIdInPayload: String get() = json.getOrNull<String>("request_id").orEmpty()

    val unreadCountCommand: ReceiveUnreadCountCommand? = when {
        json.has("unread_cnt") -> ReceiveUnreadCountCommand(json)
        else -> null
    }

    /**
     * The when has no else branch, so adding a CommandType constant stops this from compiling
     * until the constant is listed here.
     */
    open fun isDeliverable(): Boolean = when (commandType) {
        MESG, FILE, ADMM, BRDM, MEDI, AEDI, FEDI, MRCT, READ, DLVR, SYEV, DELM, MTHD, PEDI, VOTE -> true
        LOGI, MCNT, USEV, EROR, ENTR, EXIT, MACK, TPST, TPEN, PING, PONG, EXPR, UNRD -> false
    }

    fun prepareAck() {
        Logger.logWarn("command: [$commandType], ackRequired: ${commandType.isAckRequired}, req_id: $requestId, request_id: $requestIdInPayload")

        // req_id가 아직 없는 경우에만 payload의 request_id로 채운다
        if (requestId.isNullOrEmpty()) {
            if (commandType.isAckRequired && requestIdInPayload.isNotEmpty()) {
                // ack_required가 있는 경우만 처리한다.
                json.addProperty("req_id", requestIdInPayload)
                payload = GsonHolder.gson.toJson(json)
                requestId = requestIdInPayload
            }
        }
    }

    override fun toString(): String {
        return "ReceiveSBCommand(commandType=$commandType, " +
                "payload='$payload', " +
                "fromFallbackApi=$fromFallbackApi, " +
                "requestId=$requestId, " +
                "requestIdInPayload='$requestIdInPayload', " +
                "unreadCountCommand=$unreadCountCommand)"
    }
}
