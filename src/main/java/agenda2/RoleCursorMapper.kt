/*
 * Decodes the text in column 0 into a SpeakerRole through the owner's adapter; a null value
 * throws.
 */
package agenda2

import app.ui.listeners.SpeakerRole
import com.squareup.sqldelight.db.SqlCursor

public class RoleCursorMapper(
  private val `owner`: TalteTixQueries,
) : (SqlCursor) -> SpeakerRole {
  override fun invoke(cursor: SqlCursor): SpeakerRole = owner.database.speakerAdapters.speakerRoleAdapter.decode(cursor.getString(0)!!)
}
