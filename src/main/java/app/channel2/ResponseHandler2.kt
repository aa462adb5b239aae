/*
 * Handles a JSON response in one of two ways chosen by kind, casting the untyped owner and
 * callback to fit that branch. For kind 0, a successful payload is passed to the owning
 * GroupChannel's channel cache, and the DoneCallback then receives null. A failure passes the
 * response error instead. Every other kind reads the payload's "messages" array as a parent
 * message followed by its thread replies. It builds them with MessageFactory and delivers a
 * ListCallback, or an ExceptionCallback for a service error. All results go out through
 * ResultDispatcher.
 */
package app.channel2

import app.chat.listeners.DoneCallback
import app.chat.listeners.RawListCallback
import app.error.MalformedDataException
import app.error.ServiceException
import app.log.Logger
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import message.BaseMessage
import message.ExceptionCallback
import message.ListCallback
import message.MessageFactory
import network3.ResponseHandler

/**
 * kind 값에 따라 분기한다: 0 은 그룹 채널 갱신, 그 외는 부모 메시지와 스레드 메시지 응답을 처리한다.
 */
class ResponseHandler2(
  private val owner: Any,
  private val kind: Int,
  private val callback: Any
) : ResponseHandler<JsonObject> {
  override fun onResponse(response: ApiResponse<JsonObject>) {
    when (kind) {
      0 -> {
        // Kind 0 requires a GroupChannel owner and a DoneCallback; any other pairing throws here,
        // before any dispatch.
        val channel = owner as GroupChannel
        val callback = callback as DoneCallback
        when (response) {
          is ApiResponse.CommandSuccess<JsonObject> -> {
            // The cast channel is not used; the second let only orders the done notification after
            // the cache call returns.
            response.data
              .let { channel.channelManager.channelCache.createChannel(ChannelType.GROUP, it, false, true) as GroupChannel }
              .let { ResultDispatcher.dispatch(callback) { cb -> cb.onDone(null) } }
          }
          is ApiResponse.CommandFailure<JsonObject> -> {
            ResultDispatcher.dispatch(callback) { cb -> cb.onDone(response.error) }
          }
        }
      }
      else -> {
        // Every kind other than 0 requires a BaseMessage owner and a RawListCallback.
        val message = owner as BaseMessage
        val callback = callback as RawListCallback
        when (response) {
          is ApiResponse.CommandSuccess<JsonObject> -> {
            val json = response.data
            // A missing key, or a primitive that cannot become an array, gives null, as does any
            // exception, which is logged. For example, "messages": [] gives an empty JsonArray.
            val messagesArray: JsonArray? = if (json.has("messages")) {
              try {
                when (json.get("messages")) {
                  is JsonPrimitive -> {
                    val value = json.get("messages")
                    try {
                      value.asJsonArray
                    } catch (e: Exception) {
                      if (value !is JsonNull) {
                        Logger.logDevDefault("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + value)
                      }
                      null
                    }
                  }
                  is JsonObject -> json.get("messages") as JsonArray
                  is JsonArray -> json.get("messages") as JsonArray
                  else -> null
                }
              } catch (e: Exception) {
                Logger.logDebugException(e)
                null
              }
            } else {
              null
            }
            // Elements that are not objects are dropped, and a null array becomes an empty list.
            // For example, [{...}, 5, {...}] yields two objects, with 5 logged.
            val jsonObjects: List<JsonObject> = messagesArray?.mapNotNull { element ->
              try {
                element.asJsonObject
              } catch (e: Exception) {
                if (element !is JsonNull) {
                  Logger.logDevDefault("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                }
                null
              }
            } ?: emptyList()
            // An empty list raises MalformedDataException, which this catch delivers to the
            // callback.
            try {
              // The first object is the parent. If MessageFactory returns null for it, the
              // exception is logged with logError before it is thrown.
              val parentMessage = MessageFactory.create(
                message.channelUrl,
                message.channelType,
                jsonObjects.firstOrNull() ?: throw MalformedDataException("Failed to parse parentMessage. response=$json"),
                message.context,
                message.channelManager
              ) ?: throw MalformedDataException("Failed to parse parentMessage. response=${jsonObjects.first()}").also { ex ->
                Logger.logError(ex.message)
              }

              // The remaining objects are replies, so a single object gives an empty list. Replies
              // the factory cannot build are skipped, so three objects give the parent and at most
              // two children.
              val childMessages = jsonObjects.subList(1, jsonObjects.size).mapNotNull {
                MessageFactory.create(
                  message.channelUrl,
                  message.channelType,
                  it,
                  message.context,
                  message.channelManager
                )
              }
              // This is reached only after a parent message has been built.
              ResultDispatcher.dispatch(
                callback,
                ListCallback(parentMessage, childMessages)
              )
            } catch (e: ServiceException) {
              // Only ServiceException is caught here; any other exception thrown inside the try
              // leaves onResponse without a dispatch.
              ResultDispatcher.dispatch(callback, ExceptionCallback(e))
            }
          }
          is ApiResponse.CommandFailure<JsonObject> -> {
            // A server failure skips parsing and hands the response error straight to
            // ExceptionCallback.
            ResultDispatcher.dispatch(callback, ExceptionCallback(response.error))
          }
        }
      }
    }
  }

}
