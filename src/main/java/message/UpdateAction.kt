/*
 * Names the add and delete update actions and parses them from strings.
 */
package message


enum class UpdateAction(val value: String) {
 ADD("ADD"),
 DELETE("DELETE")
 ;

 companion object {
  fun fromValue(value: String?): UpdateAction {
   for (v in values()) {
    if (v.value.equals(value, ignoreCase = true)) {
     return v
    }
   }
   // Null or unrecognized input yields DELETE rather than an error.
   return DELETE
  }
 }
}
