package agenda4

import app.ui.listeners.SpeakerRole
import tr.a_2

/**
 * Holds the codec that turns a SpeakerRole into its stored string.
 */
public class SpeakerRoleHolder(
    public val speakerRoleAdapter: a_2<SpeakerRole, String>,
)
