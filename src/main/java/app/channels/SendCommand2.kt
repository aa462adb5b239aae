/*
 * Base class for outgoing commands. Subclasses supply the JSON body through toJsonObject.
 * toJsonString then stamps that body with "req_id", logs it and serializes it with the shared Gson
 * instance. The request id is fixed when the object is built.
 */
package app.channels

import com.google.gson.JsonObject
import app.log.Logger

import app.command.Command
import app.dispatch.ResultDispatcher
import app.callbacks2.GsonHolder

sealed class SendCommand2(val commandType: CommandType, requestId: String?) : Command {
    open fun cancelOnSocketDisconnection(): Boolean = false
    fun describe(): String = toString()
    abstract fun toJsonObject(): JsonObject
    /**
     * LOGI is the only command type marked as sent without a session key.
     */
    val sessionKeyRequired: Boolean = when (commandType) {
        CommandType.LOGI -> false
        else -> true
    }
    open val response: CommandBuilder?
        get() = null

    /**
     * A given id is kept. Otherwise, if the counter was at 41, an ack-required or EROR command
     * gets "42", and any other type gets "".
     */
    val requestId: String = requestId ?: if (commandType.isAckRequired || commandType == CommandType.EROR) {
        ResultDispatcher.requestIdCounter.incrementAndGet().toString()
    } else {
        ""
    }

    fun toJsonString(): String {
        val jsonObject = toJsonObject()
        // Because toJsonObject builds a new object on each call, the "req_id" added here is not
        // carried into later toJsonObject calls.
        jsonObject.addProperty("req_id", requestId)
        Logger.logDevDefault("toJson: $jsonObject")
        return GsonHolder.gson.toJson(jsonObject)
    }

    /**
     * Calling toString builds the body twice, once directly and once inside toJsonString, and
     * toJsonString also writes a log line.
     */
    override fun toString(): String {
        return "SendSBCommand(" +
            "commandType=$commandType, " +
            "body=${toJsonObject()}, " +
            "cancelOnSocketDisconnection=${cancelOnSocketDisconnection()}, " +
            "isSessionKeyRequired=$sessionKeyRequired, " +
            "requestId='$requestId', " +
            "payload='${toJsonString()}'" +
            ")"
    }
}
