/*
 * Holds a plugin description made of vendor, type and a string-to-string detail map, and converts
 * it to and from Gson JSON objects. Writing goes through toJson, which emits the three fields
 * under the same keys the parser reads, so toJson output can be fed back through PluginParser. The
 * shared TYPE_ADAPTER delegates in both directions. Parsing is lenient: each field is read in its
 * own try block, errors are logged instead of thrown, and a missing or unreadable field becomes an
 * empty string or an empty map.
 */
package message

import app.callbacks2.TypeAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.callbacks2.toJsonObject
import app.log.Logger

class Plugin(val vendor:String,
             val type:String,
             val detail:Map<String,String>) {

    companion object{
        /**
         * A single adapter instance shared by all callers; it keeps no state and forwards to
         * toJson and PluginParser.fromJson.
         */
        val TYPE_ADAPTER = object : TypeAdapter<Plugin>(){
            override fun toJson(instance: Plugin): JsonObject {
                return instance.toJson()
            }

            override fun fromJson(obj: JsonObject): Plugin {
                return PluginParser.fromJson(obj)
            }
        }
    }

    fun toJson() : JsonObject {
        val jsonObj = JsonObject()
        jsonObj.addProperty("vendor",vendor)
        jsonObj.addProperty("type",type)
        jsonObj.add("detail",detail.toJsonObject())
        return jsonObj
    }

    /**
     * Value equality over vendor, type and detail, matching the fields hashed in hashCode so that
     * equal plugins hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Plugin) return false

        if (vendor != other.vendor) return false
        if (type != other.type) return false
        if (detail != other.detail) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three field hashes with the usual multiplier 31, so the order of the fields
        // affects the result.
        var result = vendor.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + detail.hashCode()
        return result
    }

    override fun toString(): String {
        return "Plugin(vendor='$vendor', type='$type', detail=$detail)"
    }

    object PluginParser{
        /**
         * Expects a JSON object; asJsonObject sits outside every try block, so any other element
         * type makes Gson throw to the caller.
         */
        fun fromJson(json: JsonElement) : Plugin {
            val jsonObject = json.asJsonObject

            var detail:Map<String, String> ?=null
            if(jsonObject.has("detail")){
                try{
                    var detailObj: JsonObject?=null
                    when(jsonObject["detail"]){
                        is JsonPrimitive->{
                            try {
                                detailObj = jsonObject["detail"].asJsonObject
                            }catch (e:Exception){
                                if(jsonObject["detail"] !is JsonNull)
                                    Logger.logWarn("Json parse expected : ${JsonObject::class.java.simpleName}, actual: ${jsonObject["detail"]}")
                            }
                        }
                        is JsonObject->{
                            detailObj = jsonObject["detail"] as JsonObject
                        }
                        is JsonArray->{
                            detailObj = jsonObject["detail"] as JsonObject
                        }
                    }
                    // Each detail entry becomes a string: primitives give their text value and
                    // nested objects or arrays give their compact JSON, so {"a":1,"b":{"c":2}}
                    // yields a="1" and b="{"c":2}".
                    detail = detailObj?.let {
                        it.entrySet().map { e ->
                            var data:JsonElement ?= null
                            try {
                                data = e.value
                            }catch (ex:Exception){
                                if(e.value !is JsonNull)
                                    Logger.logWarn("Json parse expected : ${JsonElement::class.java.simpleName}, actual: ${e.value}")
                            }

                            e.key to data
                        }.toMap().mapValues { e -> e.value!!.let { if(it.isJsonPrimitive) it.asString else it.toString() } }
                    }
                }catch (e:Exception){
                    Logger.logErrorException(e)
                }
            }

            // A missing key, an unreadable value or a failed parse all end as an empty map.
            if(detail == null) detail = mutableMapOf()

            var vendor : String ?= null
            if(jsonObject.has("vendor")){
                try{
                    // A primitive vendor is read as its string form, so the number 5 gives "5"; a
                    // JSON null matches no primitive branch and yields null.
                    vendor = jsonObject["vendor"].let {
                        when(it){
                            is JsonPrimitive -> {
                                try {
                                    it.asString
                                }catch (e:Exception){
                                    if(jsonObject["vendor"] !is JsonNull)
                                        Logger.logWarn("Json parse expected : ${String::class.java.simpleName}, actual: ${jsonObject["vendor"]}")
                                    null
                                }
                            }

                            is JsonObject, is JsonArray -> {
                                it as String
                            }
                            else -> null
                        }
                    }
                }catch (e:Exception){
                    Logger.logErrorException(e)
                }
            }

            // A missing or null vendor becomes the empty string, so the constructor always
            // receives a non-null value.
            if(vendor == null) vendor = ""

            var type : String ?= null
            if(jsonObject.has("type")){
                try{
                    // Read the same way as vendor, with the same fallbacks.
                    type = jsonObject["type"].let {
                        when(it){
                            is JsonPrimitive -> {
                                try {
                                    it.asString
                                }catch (e:Exception){
                                    if(jsonObject["type"] !is JsonNull)
                                        Logger.logWarn("Json parse expected : ${String::class.java.simpleName}, actual: ${jsonObject["type"]}")
                                    null
                                }
                            }

                            is JsonObject, is JsonArray -> {
                                it as String
                            }
                            else -> null
                        }
                    }
                }catch (e:Exception){
                    Logger.logErrorException(e)
                }
            }

            if(type == null) type = ""
            return Plugin(vendor, type, detail)
        }
    }
}
