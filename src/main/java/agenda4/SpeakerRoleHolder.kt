/*
 * Holds the column codec that stores a speaker role as a string.
 */
package agenda4

import app.ui.listeners.SpeakerRole
import com.squareup.sqldelight.ColumnAdapter

public class SpeakerRoleHolder(
    public val speakerRoleAdapter: ColumnAdapter<SpeakerRole, String>,
)
