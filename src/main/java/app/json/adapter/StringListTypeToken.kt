/*
 * Captures List<String> as a runtime type so Gson can deserialize string lists.
 */
package app.json.adapter

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
