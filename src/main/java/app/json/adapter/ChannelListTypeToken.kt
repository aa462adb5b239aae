/*
 * Captures List<User> as a runtime type so Gson can deserialize user lists.
 */
package app.json.adapter

import app.chat.member.User
import com.google.gson.reflect.TypeToken

class ChannelListTypeToken: TypeToken<List<User>>()
