/*
 * Handles the JSON result of an API call in one of two ways, chosen by kind, and casts ctx and
 * payload to the types that branch needs. On device-info success, the registrar's field is set and
 * the same info is saved as JSON in preferences; failure is only logged. On member-page success,
 * the next token and the members array are read leniently and the query's paging state is updated.
 * The members are then wrapped as ChatMember objects and dispatched to the callback, and on
 * failure the error response is dispatched instead.
 */
package app.push2

import app.chat.listeners.MemberListCallback
import app.chat.member.ChatMember
import app.log.Logger
import app.query.ChannelListSuccess
import app.query.MemberListQuery
import app.query.ResultSuccessCallback
import com.sendbird.android.internal.user.PushDeviceInfo
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import network3.ResponseHandler
import app.preferences.PreferenceStore2
import network3.ApiResponse
import app.dispatch.ResultDispatcher
import json.GsonHolder

// Kind 0 stores an updated push device info; any other kind delivers a loaded page of members.
internal class ChannelResponseHandler(
        val ctx: Any,
        val kind: Int,
        val payload: Any?
) : ResponseHandler<JsonObject> {
    override fun onResponse(response: ApiResponse<JsonObject>) {

        when (kind) {
            0 -> {
                // Each branch's casts throw if kind does not match the ctx and payload types, so
                // callers must pair them.
                val instance = ctx as PushDeviceRegistrar
                val pushDeviceInfo = payload as PushDeviceInfo
                when (response) {
                    is ApiResponse.CommandSuccess -> {
                        val json = response.value
                        Logger.info("updating device push info succeeded $json")
                        // The in-memory field is set before the JSON copy is written, so the
                        // registrar already holds the new info when persistence runs.
                        instance.pushDeviceInfo = pushDeviceInfo
                        PreferenceStore2.putString("KEY_PUSH_DEVICE_INFO", GsonHolder.gson.toJson(pushDeviceInfo))
                    }
                    is ApiResponse.CommandFailure -> {
                        val t = response.error
                        Logger.info("updating device push info failed $t")
                    }
                }
            }
            else -> {
                val instance = ctx as MemberListQuery
                // The callback is cast as nullable, so a null payload is accepted here and passed
                // on to the dispatcher.
                val handler = payload as MemberListCallback?
                when (response) {
                    is ApiResponse.CommandSuccess -> {
                        val json = response.value as JsonObject?
                        // "next" is the token of the following page; a missing or unreadable value means none
                        val next = if (json != null) {
                            (if (json.has("next")) {
                                // For example {"next":"abc"} yields "abc". JSON null is not a
                                // JsonPrimitive, so it falls to the else branch and gives null,
                                // which becomes "". An object or array under "next" throws on the
                                // String cast and reaches the outer catch, which logs it and
                                // yields null.
                                try {
                                    when (json.get("next")) {
                                        is JsonPrimitive -> {
                                            val element = json.get("next")
                                            try {
                                                element.asString
                                            } catch (e: Exception) {
                                                if (element !is JsonNull) {
                                                    Logger.info("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                                                }
                                                null
                                            }
                                        }
                                        is JsonObject -> json.get("next") as String
                                        is JsonArray -> json.get("next") as String
                                        else -> null
                                    }
                                } catch (e: Exception) {
                                    Logger.error(e)
                                    null
                                }
                            } else {
                                null
                            }) ?: ""
                        } else {
                            ""
                        }
                        // A missing page token is stored as "" rather than null.
                        instance.token = next
                        // hasMore is only ever cleared here, never set to true. A last page with
                        // "next":"" ends paging.
                        if (next.isEmpty()) instance.hasMore = false
                        // The members array is read with the same lenient pattern as "next". A
                        // primitive throws in asJsonArray and is logged, and any failure gives
                        // null.
                        val members = (if (json!!.has("members")) {
                            try {
                                when (json.get("members")) {
                                    is JsonPrimitive -> {
                                        val element = json.get("members")
                                        try {
                                            element.asJsonArray
                                        } catch (e: Exception) {
                                            if (element !is JsonNull) {
                                                Logger.info("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                                            }
                                            null
                                        }
                                    }
                                    is JsonObject -> json.get("members") as JsonArray
                                    is JsonArray -> json.get("members") as JsonArray
                                    else -> null
                                }
                            } catch (e: Exception) {
                                Logger.error(e)
                                null
                            }
                        } else {
                            null
                        })?.mapNotNull {
                            try {
                                it.asJsonObject
                            } catch (e: Exception) {
                                if (it !is JsonNull) {
                                    Logger.info("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + it)
                                }
                                null
                            }
                        } ?: emptyList()
                        // Each member is built from the query's context together with its JSON
                        // object.
                        val memberList = members.map { ChatMember(instance.context, it) }
                        // The in-progress flag is cleared before the result is dispatched, in both
                        // the success and the failure branch.
                        instance.inProgress = false
                        ResultDispatcher.dispatch(handler, ChannelListSuccess(
                                memberList
                        ))
                    }
                    is ApiResponse.CommandFailure -> {
                        instance.inProgress = false
                        // On failure the token and hasMore are left unchanged, and the failure
                        // response is passed to the callback.
                        ResultDispatcher.dispatch(handler, ResultSuccessCallback(response))
                    }
                }
            }
        }
    }
}
