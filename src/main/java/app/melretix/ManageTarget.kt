/*
 * Chooses which participant set the screen manages; each constant pairs the copy key for the
 * header title with the copy key shown when no participants are available.
 */
package app.melretix

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
enum class ManageTarget(val headerTitleTextCopyKey: CopyKey, val errorTextCopyKey: CopyKey) {
  MANAGE_COLLEAGUE(
    headerTitleTextCopyKey = ParticipantCopyKey.MANAGE_COLLEAGUES,
    errorTextCopyKey = ParticipantCopyKey.NO_COLLEAGUES_AVAILABLE
  ),
  MANAGE_MEETING_REP(
    headerTitleTextCopyKey = ParticipantCopyKey.MANAGE_REPS,
    errorTextCopyKey = ParticipantCopyKey.NO_REPS_AVAILABLE
  )
}
