package message

import cv.l_2

enum class UpdateAction(val value: String) {
 ADD("ADD"),
 DELETE("DELETE")
 ;

 companion object {
  fun fromValue(value: String?): UpdateAction {
   for (v in values()) {
    if (l_2.F(v.value, value)) {
     return v
    }
   }
   // Null or unmatched values fall back to DELETE rather than failing.
   return DELETE
  }
 }
}
