/*
 * Maps a SpeakerRole to and from a column string: only the key is stored, and the label is
 * resolved again from the configured path on each decode.
 */
package app.adapters

import app.ui.listeners.SpeakerRole
import com.squareup.sqldelight.ColumnAdapter
import taltetix.codec.EventParticipationRolePath
import staticdata.TextResolver

class PlatformStringAdapter(
    private val constants: EventParticipationRolePath,
    private val platformConstantProvider: TextResolver,
) : ColumnAdapter<SpeakerRole, String> {

  override fun encode(value: SpeakerRole): String {
    return value.key
  }

  override fun decode(s: String): SpeakerRole {
    val text = platformConstantProvider.resolveText(constants.path, s)
    return SpeakerRole(
      key = s,
      label = text
    )
  }
}
