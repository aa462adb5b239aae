/*
 * Enumerates message sending states with their string forms, and parses strings back into them.
 */
package message


enum class SendingStatus(val value: String) {
 NONE("none"),
 PENDING("pending"),
 FAILED("failed"),
 SUCCEEDED("succeeded"),
 CANCELED("canceled"),
 SCHEDULED("scheduled")
 ;

 internal val isFromServer: Boolean
  get() = listOf(SUCCEEDED, SCHEDULED).contains(this)

 companion object {
  fun fromValue(value: String?): SendingStatus {
   for (v in values()) {
    // The match ignores case, so "Failed" yields FAILED, while null or unknown input falls through
    // to NONE.
    if (v.value.equals(value, ignoreCase = true)) {
     return v
    }
   }
   return NONE
  }
 }
}
