package json

import com.google.gson.Gson

/**
 * The one Gson instance that reads and writes the chat and stats JSON.
 */
object GsonHolder {
    @JvmField
    val gson: Gson = Gson()
}
